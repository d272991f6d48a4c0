/*
 * Clears DialogHelper's showing flag when its dialog is cancelled, so a later dialog can open.
 */
package com.evbevo.struct.util;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public final void onCancel(DialogInterface dialog) {
            DialogHelper.showing = false;
        }
    }
