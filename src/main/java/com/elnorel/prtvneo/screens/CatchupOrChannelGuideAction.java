/*
 * Holds the arguments for one of two one-argument callbacks in shared untyped fields, and invoke
 * casts them back according to kind. Kind 0 plays a catchup program and treats the invoke argument
 * as the CatchupProgramItem. Any other kind builds channel sidebar content, with the argument cast
 * to w_2. Each constructor fixes its own kind, so the stored field types match the branch that
 * reads them.
 */
package com.elnorel.prtvneo.screens;

import app.ui.lambdas.w_2;

import android.content.Context;

import com.elnorel.prtvneo.models.catchup.CatchupProgramItem;
import com.elnorel.prtvneo.viewmodel.CatchupViewModel;

import hf.d0_2;

import j1.p_2;

import java.util.List;

import s0.w0_2;
import we.a_2;
import we.c_2;

public final class CatchupOrChannelGuideAction implements c_2 {
    public final int kind;
    public final Object source;
    public final Object session;
    public final Object viewModel;
    public final Object title;
    public final Context context;
    public final int position;

    public CatchupOrChannelGuideAction(d0_2 scope, w0_2 state, CatchupViewModel viewModel, String title, Context context, int position) {
        this.kind = 0;
        this.source = scope;
        this.session = state;
        this.viewModel = viewModel;
        this.title = title;
        this.context = context;
        this.position = position;
    }

    /**
     * The fields keep their catchup-side names here: session holds onItem, viewModel holds
     * onAction and title holds focusRequester.
     */
    public CatchupOrChannelGuideAction(List items, int position, c_2 onItem, a_2 onAction, p_2 focusRequester, Context context) {
        this.kind = 1;
        this.source = items;
        this.position = position;
        this.session = onItem;
        this.viewModel = onAction;
        this.title = focusRequester;
        this.context = context;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                // An argument that is not a CatchupProgramItem throws ClassCastException on this
                // cast.
                return CatchupScreenKt.playProgram((d0_2) this.source, (w0_2) this.session, (CatchupViewModel) this.viewModel, (String) this.title, this.context, this.position, (CatchupProgramItem) arg);
            default:
                return ChannelGuideV3ScreenKt.channelSidebarContent((List) this.source, this.position, (c_2) this.session, (a_2) this.viewModel, (p_2) this.title, this.context, (w_2) arg);
        }
    }
}
