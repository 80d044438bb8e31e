// Replacement for com.yanzhenjie.recyclerview.swipe 1.0.x (not served): fills a row's menus.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
