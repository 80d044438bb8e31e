/*
 * Declares a view taking a StoreVipCardResponse and a presenter that lists cards by a string type
 * and buys one.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.StoreVipCardResponse;

/**
 * 门店vip卡
 */
public interface StoreVipCardControl {
    interface IStoreVipCardView extends IBaseView {
        void updateUi(StoreVipCardResponse storeVipCardResponse);
    }

    interface IStoreVipCardPresenter extends IPresenter<IStoreVipCardView> {
        void vipCardList(String type);

        /**
         * Unlike MyVipCardControl's vipCardBuy, this form takes no store id.
         */
        void vipCardBuy(String name, String id, String mobile, int type, int payCount);
    }
}
