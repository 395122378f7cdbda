/*
 * Adapts one of two mapping calls to an RxJava Function, chosen by kind.
 */
package androidx.room.rxjava3;

import com.xiaomi.tinygame.netapi.ApiService;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.functions.Function1;

public final class f_2 implements Function {
    public final int kind;
    public final Object source;

    public f_2(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) {
        // Kind 0 treats source as a Maybe for RxRoom.b; any other kind, not just 1, treats it as a
        // Function1 for ApiService.
        switch (this.kind) {
            case 0:
                return RxRoom.b((Maybe) this.source, obj);
            default:
                return ApiService.toObservableSource((Function1) this.source, obj);
        }
    }
}
