/*
 * Callbacks for refresh and load-more on a MaterialRefreshLayout, plus onfinish.
 */
package com.GaldeRio.kekemei.widget.view.listview;

public interface MaterialRefreshListener {
    void onRefresh(MaterialRefreshLayout refreshLayout);
    void onRefreshLoadMore(MaterialRefreshLayout refreshLayout);
    void onfinish();
}
