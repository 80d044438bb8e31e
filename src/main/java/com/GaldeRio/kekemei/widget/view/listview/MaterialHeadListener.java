/*
 * Five callbacks, each passed the MaterialRefreshLayout, for header stages: begin, pull and
 * release with a fraction, refreshing, and onComlete.
 */
package com.GaldeRio.kekemei.widget.view.listview;

public interface MaterialHeadListener {
    void onBegin(MaterialRefreshLayout refreshLayout);

    void onRefreshing(MaterialRefreshLayout refreshLayout);

    void onComlete(MaterialRefreshLayout refreshLayout);

    void onPull(MaterialRefreshLayout refreshLayout, float fraction);

    void onRelease(MaterialRefreshLayout refreshLayout, float fraction);
}
