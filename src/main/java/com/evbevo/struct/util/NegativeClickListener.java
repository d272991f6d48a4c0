/*
 * Closes the current dialog through DialogHelper.dismissDialog, then passes the click to the
 * wrapped listener when that listener is not null.
 */
package com.evbevo.struct.util;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
        private final View.OnClickListener listener;
        
        NegativeClickListener(final View.OnClickListener listener) {
            super();
            this.listener = listener;
        }

        @Override
        public final void onClick(final View v) {
            DialogHelper.dismissDialog();
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }
