/*
 * Dialog button handler that closes the dialog and then finishes the registration activity,
 * whichever button was pressed.
 */
package com.normelor.shunheng.activity;

import android.content.DialogInterface;

class RegisterDismissListener implements DialogInterface.OnClickListener {
    
    final RegisterActivity activity;
    
    RegisterDismissListener(RegisterActivity activity){
        this.activity  = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

}
