/*
 * On click, writes the brightness saved under "initial" in the activity's screen preferences back
 * to the system setting, reads it back, applies it to the window and then ends the app process.
 */
package com.normelor.shunheng.activity;

import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

class BrightnessResetListener implements View.OnClickListener {

    final MainActivity activity;

    BrightnessResetListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Falls back to 0 when no initial value was saved.
        int x = activity.screenPrefs.getInt("initial", 0);
        Settings.System.putInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, x);
        int curBrightnessValue = Settings.System.getInt(
                activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, -1);
        WindowManager.LayoutParams wl = activity.getWindow().getAttributes();
        // System brightness runs 0 to 255 and window brightness 0 to 1, so 128 becomes about
        // 0.502; a failed read gives -1 and a stored 0 gives 0, and the range check then leaves
        // the window value as it was.
        float tmpFloat = (float) curBrightnessValue / 255;
        if (tmpFloat > 0 && tmpFloat <= 1) {
            wl.screenBrightness = tmpFloat;
        }
        activity.getWindow().setAttributes(wl);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
