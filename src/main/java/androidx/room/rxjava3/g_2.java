/*
 * Adapts one of two mapping calls to an RxJava Function, picked by the kind given at construction.
 */
package androidx.room.rxjava3;

import com.xiaomi.tinygame.hr.viewmodel.SearchViewModel;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.functions.Function1;

public final class g_2 implements Function {
    public final int kind;
    public final Object source;

    public g_2(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) {
        // Kind 0 casts source to Maybe and calls RxRoom.f; every other value casts it to Function1
        // for the search view model's boolean adapter.
        switch (this.kind) {
            case 0:
                return RxRoom.f((Maybe) this.source, obj);
            default:
                return SearchViewModel.invokeAsBoolean((Function1) this.source, obj);
        }
    }
}
