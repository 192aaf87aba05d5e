// Stand-in for the push SDK: the push service is not available here, so nothing is started or
// tracked.
package com.baidu.android.pushservice;

import android.app.Activity;
import android.content.Context;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static void activityStarted(Activity activity) {
	}

	public static void activityStoped(Activity activity) {
	}
}
