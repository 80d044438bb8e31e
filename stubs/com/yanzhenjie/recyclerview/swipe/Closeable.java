// Replacement for com.yanzhenjie.recyclerview.swipe 1.0.x (not served): closes an opened row menu.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
