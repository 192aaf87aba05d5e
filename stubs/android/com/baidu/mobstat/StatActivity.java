// Stand-in for the analytics SDK's base activity: the analytics service is not available here,
// so this is a plain Activity that records nothing.
package com.baidu.mobstat;

import android.app.Activity;

public class StatActivity extends Activity {
}
