package com.normelor.shunheng.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.normelor.shunheng.util.ToastHelper;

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
            activity.versionText.setText("请点击更新按钮下载更新!");
            break;
        case 1:
            activity.versionText.setText("亲！您当前就是最新版本!");
            break;
        case 2:
            if (activity.user != null) {
                if (activity.resultStatus == 0) {
                    ToastHelper.show(activity, "反馈成功!");
                } else {
                    ToastHelper.show(activity, "反馈失败!");
                }
            } else {
                ToastHelper.show(activity, "请您先登录!");
                activity.startActivityForResult(new Intent(activity, LoginActivity.class), activity.loginRequestCode);
            }
            break;
        case 3:
            if (activity.resultStatus == 0) {
                activity.setLoggedIn(false);
                activity.savePreference("name", "");
                activity.savePreference("pass", "");

                activity.app.setUserName(null);
                activity.app.getUser().setLogined(false);

                // 退出就把窗口内容设置为空
                activity.logoutView.setVisibility(View.GONE);
                activity.updateLoginState();

                ToastHelper.show(activity, activity.resultMessage);
            } else {
                ToastHelper.show(activity, activity.resultMessage);
            }
            break;
        default:
            break;
        }
    }
}
