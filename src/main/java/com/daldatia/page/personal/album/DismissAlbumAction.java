package com.daldatia.page.personal.album;

import app.dialog2.InputDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Closes the album name dialog (add or rename) once the album request has gone through.
 */
public final class DismissAlbumAction implements Function0<Unit> {
    public final InputDialog dialog;

    public DismissAlbumAction(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Unit invoke() {
        dialog.dismissSafely();
        return Unit.INSTANCE;
    }
}
