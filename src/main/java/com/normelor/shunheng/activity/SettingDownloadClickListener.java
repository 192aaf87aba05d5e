package com.normelor.shunheng.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Handles the confirm button of the update popup. It starts the DownloadApk service with the
 * activity's downloadUrl only when activity.downloadState is 0, and closes the popup in every
 * case.
 */
class SettingDownloadClickListener implements View.OnClickListener {
    final SettingActivity activity;
    private final PopupWindow popupWindow;

    SettingDownloadClickListener(SettingActivity settingActivity, PopupWindow pop) {
        activity = settingActivity;
        popupWindow = pop;
    }

    @Override
    public void onClick(View v) {
        // Any state other than 0 just closes the popup without downloading.
        if (activity.downloadState == 0) {
            Intent intent = new Intent();
            intent.setClass(activity, DownloadApk.class);
            intent.putExtra("url", activity.downloadUrl);
            activity.startService(intent);
            popupWindow.dismiss();
        } else {
            popupWindow.dismiss();
        }
    }
}
