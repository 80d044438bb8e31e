// Replacement for com.yanzhenjie.recyclerview.swipe 1.0.x (not served): menu button click callback.
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    /**
     * @param closeable       closes the row's menu
     * @param adapterPosition the row's adapter position
     * @param menuPosition    index of the button in its menu
     * @param direction       -1 for the right menu (the only one shown here)
     */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
