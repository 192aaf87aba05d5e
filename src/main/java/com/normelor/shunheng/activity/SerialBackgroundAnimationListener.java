package com.normelor.shunheng.activity;

import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Ties an animation to the lifetime of SerialOptionsActivity. When the animation starts, the
 * serial frame's background is set to set_mainbg_01, and when it ends, the activity finishes.
 */
class SerialBackgroundAnimationListener implements Animation.AnimationListener {
    final SerialOptionsActivity activity;

    SerialBackgroundAnimationListener(SerialOptionsActivity serialOptionsActivity) {
        activity = serialOptionsActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Finishing waits for the animation to end, so the animation plays out before the activity
        // closes.
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The frame with id serial must be in the activity's current layout, or findViewById
        // returns null.
        FrameLayout allFrame = (FrameLayout) activity.findViewById(R.id.serial);
        allFrame.setBackgroundResource(R.drawable.set_mainbg_01);
    }
}
