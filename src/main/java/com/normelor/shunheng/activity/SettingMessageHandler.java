package com.normelor.shunheng.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.normelor.shunheng.common.ReaderFontHelper;

/**
 * Turns SettingActivity's numbered messages into UI updates. Messages 0 and 1 set the update text,
 * 2 reports a feedback result, and 3 applies a logout result sent by LogoutRequestTask. Cases 2
 * and 3 both read the shared activity.resultStatus, so each relies on the matching request having
 * written it before sending the message.
 */
class SettingMessageHandler extends Handler {
    final SettingActivity activity;

    SettingMessageHandler(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            Log.d("setting", "---------handler------");
            activity.appUpdateContent.setText("请点击更新按钮下载更新!");
            break;
        case 1:
            activity.appUpdateContent.setText("亲！您当前就是最新版本!");
            break;
        case 2:
            // Without a logged-in user name, the feedback result is ignored and the login screen
            // is opened with loginRequestCode, so the result comes back to onActivityResult.
            if (activity.userName != null) {
                if (activity.resultStatus == 0) {
                    ReaderFontHelper.showToast(activity, "反馈成功!");
                } else {
                    ReaderFontHelper.showToast(activity, "反馈失败!");
                }
            } else {
                ReaderFontHelper.showToast(activity, "请您先登录!");
                activity.startActivityForResult(new Intent(activity, LoginActivity.class), activity.loginRequestCode);
            }
            break;
        case 3:
            if (activity.resultStatus == 0) {
                // A successful logout turns off auto-login, blanks the stored name and password,
                // and clears the user on the app object before the screen refreshes.
                activity.setAutoLogin(false);
                activity.saveStringPref("name", "");
                activity.saveStringPref("pass", "");

                activity.app.setUserName(null);
                activity.app.getUser().setLogined(false);

                // 退出就把窗口内容设置为空
                activity.switchAccountLayout.setVisibility(View.GONE);
                // Runs after the app's user state is cleared, so the refresh shows the logged-out
                // state.
                activity.updateLoginState();

                ReaderFontHelper.showToast(activity, activity.resultMessage);
            } else {
                // On failure nothing is cleared; only the server's message is shown.
                ReaderFontHelper.showToast(activity, activity.resultMessage);
            }
            break;
        default:
            break;
        }
    }
}
