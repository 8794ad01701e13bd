/*
 * Closes the dialog shown after a config update when its OKAY button is pressed, taking no further
 * action.
 */
package app.vpn.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final ConfigUpdateRunnable runnable;

    DismissClickListener(final ConfigUpdateRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
