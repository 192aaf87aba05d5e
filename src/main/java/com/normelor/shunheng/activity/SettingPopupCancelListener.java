package com.normelor.shunheng.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the given popup when the view it is attached to is clicked.
 */
class SettingPopupCancelListener implements View.OnClickListener {
    final SettingActivity activity;
    private final PopupWindow popupWindow;

    SettingPopupCancelListener(SettingActivity settingActivity, PopupWindow pop) {
        activity = settingActivity;
        popupWindow = pop;
    }

    @Override
    public void onClick(View v) {
        // Only the popup is dismissed; no other state changes.
        popupWindow.dismiss();
    }
}
