package com.normelor.shunheng.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the given popup window when clicked, without changing any other state.
 */
class SettingPopupDismissListener implements View.OnClickListener {
    final SettingActivity activity;
    private final PopupWindow popupWindow;

    SettingPopupDismissListener(SettingActivity settingActivity, PopupWindow pop) {
        activity = settingActivity;
        popupWindow = pop;
    }

    @Override
    public void onClick(View v) {
        // Dismissal is the only effect of the click.
        popupWindow.dismiss();
    }
}
