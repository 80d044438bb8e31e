/*
 * Declares the store message contract. storeMsg and activity share one signature of an int id and
 * a String name, and both feed a single updateUi.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.StoreMsgResponse;

/**
 * 美滋月消息中心
 */
public interface StoreMsgControl {
    interface IStoreMsgView extends IBaseView {
        void updateUi(StoreMsgResponse storeMsgResponse);
    }

    interface IStoreMsgPresenter extends IPresenter<IStoreMsgView> {
        void storeMsg(int id, String name);

        void activity(int id, String name);
    }
}
