/*
 * Binds a date and an owner state to one of three date-selection handlers, chosen by kind when the
 * no-argument invoke runs. Kind 0 and kind 1 go to the catchup screen. Any other value goes to the
 * EPG screen.
 */
package com.elnorel.prtvneo.screens;

import java.time.LocalDate;

import s0.w0_2;
import we.a_2;

public final class CatchupDateAction implements a_2 {
    public final int kind;
    public final w0_2 owner;
    public final LocalDate date;

    public CatchupDateAction(LocalDate date, w0_2 owner, int kind) {
        this.kind = kind;
        this.date = date;
        this.owner = owner;
    }

    /**
     * The two-argument form fixes kind at 2, so invoke always routes to
     * EpgScreenKt.setSelectedDate.
     */
    public CatchupDateAction(LocalDate date, w0_2 owner) {
        this.kind = 2;
        this.owner = owner;
        this.date = date;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CatchupScreenKt.onDateChipSelected(this.date, this.owner);
            case 1:
                return CatchupScreenKt.setSelectedDate(this.date, this.owner);
            default:
                w0_2 owner = this.owner;
                return EpgScreenKt.setSelectedDate(this.date, owner);
        }
    }
}
