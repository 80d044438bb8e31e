/*
 * Builds the 500 ms animations used to show and hide bars: a vertical slide measured in the view's
 * own height, and an alpha fade. Each call returns a new Animation object, so callers can set
 * listeners or fill options on one view without affecting another.
 */
package com.GaldeRio.kekemei.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 标题栏等布局的显示/隐藏动画
 */
public class AnimUtils {

    /**
     * Duration in milliseconds shared by all three animations, so changing it retimes every show,
     * hide and fade together.
     */
    private static final long DURATION = 500;

    /**
     * 从自身上方滑入
     */
    public static Animation showAnim() {
        // Y runs from -1.0 to 0 of the view's own height: the view starts fully above its laid-out
        // position and slides down into it.
        TranslateAnimation show = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        show.setDuration(DURATION);
        return show;
    }

    /**
     * 向上滑出
     */
    public static Animation hiddenAnim() {
        // Mirror of showAnim: Y runs from 0 to -1.0 self height. Fill-after is not set, so the
        // view snaps back when the animation ends; callers hiding a bar also change its visibility
        // themselves.
        TranslateAnimation hidden = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        hidden.setDuration(DURATION);
        return hidden;
    }

    /**
     * 透明度渐变，from/to 取 0.0 到 1.0
     */
    public static Animation alphaAnimation(float from, float to) {
        AlphaAnimation alpha = new AlphaAnimation(from, to);
        alpha.setDuration(DURATION);
        return alpha;
    }
}
