/*
 * Negative-button handler that does nothing on purpose; the AlertDialog still closes after the
 * click.
 */
package app.device.ui.handlers;

import android.content.DialogInterface;

/**
 * Cancel Button Listener
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do Nothing
    }
}
