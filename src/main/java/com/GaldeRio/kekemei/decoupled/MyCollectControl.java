/*
 * Declares the collection contract. The presenter loads attention lists by page and collections by
 * an int types. It cancels a collection by string id and types, and switches store by id. The view
 * overloads updateUi by response type, with an empty form.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.MyAttentionResponse;
import com.GaldeRio.kekemei.bean.MyCollectResponse;

/**
 * 我的收藏
 */
public interface MyCollectControl {
    interface IMyCollectView extends IBaseView {
        void updateUi(MyAttentionResponse myCollectResponse);

        void updateUi(MyCollectResponse myCollectResponse);

        void updateUi();
    }

    interface IMyCollectPresenter extends IPresenter<IMyCollectView> {
        void myAttention(int page);

        void myCollect(int types);

        /**
         * Here types is a String, while myCollect takes it as an int.
         */
        void cancelCollect(String id, String types);

        void switchoverStore(String id);
    }
}
