// Replacement for com.youth.banner 1.x (not served): the indicator position constants the app uses.
package com.youth.banner;

public class BannerConfig {
    /** 指示器居中 (the value of banner 1.4's BannerConfig.CENTER) */
    public static final int CENTER = 6;
}
