/*
 * Dismisses the dialog on any button, then finishes ModifyActivity only if its modified flag is
 * set, which ModifyTask does after a status 0 reply.
 */
package com.normelor.shunheng.activity;

import android.content.DialogInterface;

class ModifyDialogClickListener implements DialogInterface.OnClickListener {

    final ModifyActivity activity;

    ModifyDialogClickListener(ModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.modified) {
            //modify successful, close this screen.
            activity.finish();
        }
    }
}
