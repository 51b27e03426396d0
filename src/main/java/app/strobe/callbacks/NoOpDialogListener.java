/*
 * Empty dialog button handler; pressing the button only closes the dialog.
 */
package app.strobe.callbacks;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}
