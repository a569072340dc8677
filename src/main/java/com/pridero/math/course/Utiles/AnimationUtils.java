/*
 * Slides a view by the given deltas over times_Long milliseconds with a TranslateAnimation, and
 * hides the view as soon as the slide ends.
 */
package com.pridero.math.course.Utiles;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {
    public static void Animation(float fromXdelta, float toXDelta, float FromYDelta, float ToYDelta, int times_Long, final View view1) {
        Animation mTranslateAnimation = new TranslateAnimation(fromXdelta, toXDelta, FromYDelta, ToYDelta);
        mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view ends up INVISIBLE rather than at its moved place, so a caller that
                // wants it back must set it visible again.
                view1.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mTranslateAnimation.setDuration(times_Long);
        view1.startAnimation(mTranslateAnimation);
    }
}
