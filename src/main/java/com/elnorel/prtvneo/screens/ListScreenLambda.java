/*
 * Forwards four captured values and changedFlags, then the Composer and Integer given to invoke(),
 * to one of two MainScreenKt carousel bodies. Kind 0 goes to HeroCarousel's nested lambda and any
 * other kind goes to the showHeroCarousel one.
 */
package com.elnorel.prtvneo.screens;

import androidx.compose.runtime.Composer;

import com.elnorel.prtvneo.viewmodel.ListaMeaViewModel;

import java.util.List;

import kotlin.jvm.functions.Function2;

// Shared lambda class; kind selects which body runs.
public final class ListScreenLambda implements Function2 {
    public final int changedFlags;
    public final List first;
    public final int kind;
    public final m7.q_2 second;
    public final ListaMeaViewModel third;
    public final j1.p_2 fourth;

    /**
     * The arguments come in a different order from the field declarations. Each field still gets
     * its matching argument, and invoke() passes first, second, third and fourth in that order.
     */
    public ListScreenLambda(List list, m7.q_2 second, ListaMeaViewModel listaMeaViewModel, j1.p_2 fourth, int changedFlags, int kind) {
        this.kind = kind;
        this.first = list;
        this.second = second;
        this.third = listaMeaViewModel;
        this.fourth = fourth;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                return MainScreenKt.HeroCarousel$lambda$126$lambda$125$lambda$124(this.first, this.second, this.third, this.fourth, this.changedFlags, (Composer) p1, ((Integer) p2).intValue());
            default:
                return MainScreenKt.$showHeroCarousel$lambda$127$lambda$126$lambda$125$lambda$124(this.first, this.second, this.third, this.fourth, this.changedFlags, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
