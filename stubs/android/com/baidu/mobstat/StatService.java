// Stand-in for the analytics SDK's page tracker: the analytics service is not available here,
// so it records nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void onResume(Context context) {
	}
}
