// Replacement for com.youth.banner 1.x (not served): click callback of a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** @param position 被点击的图片下标，从0开始 */
    void OnBannerClick(int position);
}
