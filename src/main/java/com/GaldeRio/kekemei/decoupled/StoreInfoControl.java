/*
 * Declares a view taking a StoreInfoResponse and a presenter whose storeInfo call takes no
 * arguments, so the store must be known to the implementation.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.StoreInfoResponse;

/**
 * 门店信息
 */
public interface StoreInfoControl {
    interface IStoreInfoView extends IBaseView {
        void updateUi(StoreInfoResponse storeInfoResponse);
    }

    interface IStoreInfoPresenter extends IPresenter<IStoreInfoView> {
        void storeInfo();
    }
}
