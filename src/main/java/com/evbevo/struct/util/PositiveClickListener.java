/*
 * Positive-button handler: closes the current dialog through DialogHelper.dismissDialog, then
 * forwards the click to the wrapped listener if it is not null.
 */
package com.evbevo.struct.util;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
        private final View.OnClickListener listener;

        PositiveClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onClick(View v) {
            DialogHelper.dismissDialog();
            if (listener != null) {
                listener.onClick(v);
            }
        } // onClick
    }
