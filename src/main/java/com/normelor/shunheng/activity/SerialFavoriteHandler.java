/*
 * Shows the outcome of favorite actions on SerialOptionsActivity's UI thread. Message what 0
 * carries an add-favorite status and what 1 carries a remove-favorite status, matching
 * AddFavoriteTask and CancelFavoriteTask. A status of 0 means success: the app's collected flag is
 * updated and the favor button's icon and label are swapped. Any other status only shows a failure
 * toast.
 */
package com.normelor.shunheng.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** 用于显示对期刊的操作结果 */
class SerialFavoriteHandler extends Handler {
    final SerialOptionsActivity activity;

    SerialFavoriteHandler(SerialOptionsActivity serialOptionsActivity) {
        activity = serialOptionsActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The status arrives boxed in msg.obj; the comparisons below unbox it, so msg.obj must not
        // be null.
        Integer result = (Integer) msg.obj;
        switch (msg.what) {
        case 0: // 收藏
            if (result == 0) {
                Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
                // After a successful add, the button switches to the delete icon and label, so its
                // next use is a removal.
                activity.app.setCollected(true);
                activity.favorButton.setCompoundDrawablesWithIntrinsicBounds(null,
                        activity.getResources().getDrawable(R.drawable.open_delete), null, null);
                activity.favorButton.setText("删除");
            } else {
                Toast.makeText(activity, "收藏失败", Toast.LENGTH_SHORT).show();
            }
            break;

        case 1: // 取消收藏
            if (result == 0) {
                Toast.makeText(activity, "取消收藏", Toast.LENGTH_SHORT).show();
                // After a successful removal, the button goes back to the favor icon and label.
                activity.app.setCollected(false);
                activity.favorButton.setCompoundDrawablesWithIntrinsicBounds(null,
                        activity.getResources().getDrawable(R.drawable.open_favor), null, null);
                activity.favorButton.setText("收藏");
            } else {
                Toast.makeText(activity, "取消失败", Toast.LENGTH_SHORT).show();
            }
            break;

        default:
            break;
        }
    }
}
