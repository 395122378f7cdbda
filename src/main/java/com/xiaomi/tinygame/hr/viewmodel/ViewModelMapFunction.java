/*
 * Passes each value and the stored Kotlin mapper to a static applyMapper helper picked by kind: 0
 * selects RecommendViewModel and any other value selects MainViewModel.
 */
package com.xiaomi.tinygame.hr.viewmodel;

import com.xiaomi.tinygame.viewmodel.MainViewModel;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.functions.Function1;

public final class ViewModelMapFunction implements Function {

    // 0: RecommendViewModel 的映射，其余: MainViewModel 的映射
    public final int kind;
    public final kotlin.jvm.functions.Function1 mapper;

    /**
     * The mapper comes first and the kind second, which is the reverse of the field order.
     */
    public ViewModelMapFunction(kotlin.jvm.functions.Function1 mapper, int kind) {
        this.kind = kind;
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0:
                return RecommendViewModel.applyMapper(mapper, o);
            default:
                return MainViewModel.applyMapper(mapper, o);
        }
    }
}
