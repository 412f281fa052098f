// Stand-in for com.zopim.android.sdk.anim.AnimationListenerAdapter (Zopim chat SDK, not served): an
// Animation.AnimationListener that does nothing on any event, for subclasses to override.
package com.zopim.android.sdk.anim;

import android.view.animation.Animation;

public class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
