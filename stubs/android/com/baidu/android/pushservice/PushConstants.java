// Stand-in for the push SDK's constants: the push service is not available here, so restarting
// it does nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushConstants {

	public static final int LOGIN_TYPE_API_KEY = 0;

	public static void restartPushService(Context context) {
	}
}
