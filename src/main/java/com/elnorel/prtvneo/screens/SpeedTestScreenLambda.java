/*
 * Replays the speed test start button, the speed test result panel or the player host screen with
 * two stored integers when invoked with a composer and a boxed integer. The single Object field
 * holds an a_2 for modes 0 and 1 and a PlayerHostViewModel for mode 2 and above. A mismatched
 * constructor argument therefore fails at the cast.
 */
package com.elnorel.prtvneo.screens;

import com.elnorel.prtvneo.viewmodel.PlayerHostViewModel;

import s0.n_2;
import we.a_2;
import we.e_2;

public final class SpeedTestScreenLambda implements e_2 {
    public final int firstValue;
    public final int mode;
    public final int secondValue;
    public final Object viewModel;

    /**
     * Mode comes before the object in the constructor, so callers must not swap the last two
     * arguments.
     */
    public SpeedTestScreenLambda(int firstValue, int secondValue, int mode, Object viewModel) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.mode) {
            case 0:
                return SpeedTestScreenKt.restartStartButton((a_2) this.viewModel, this.firstValue, this.secondValue, (n_2) composer, ((Integer) changed).intValue());
            case 1:
                return SpeedTestScreenKt.restartResultPanel((a_2) this.viewModel, this.firstValue, this.secondValue, (n_2) composer, ((Integer) changed).intValue());
            default:
                return PlayerHostScreenKt.restartPlayerHost((PlayerHostViewModel) this.viewModel, this.firstValue, this.secondValue, (n_2) composer, ((Integer) changed).intValue());
        }
    }
}
