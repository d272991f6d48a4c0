/*
 * Click handler that does nothing, for buttons whose only job is closing the dialog.
 */
package com.evbevo.struct.util;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // do nothing
    }
}
