/*
 * Presenter and view contract for bought orders. boughtOrder pages a store's orders and
 * boughtProject pages the entries of one order item. The view gets each result through the
 * updateUi overload that matches the response type.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.BoughtOrderResponse;
import com.GaldeRio.kekemei.bean.BoughtProjectResponse;

public interface BoughtOrderControl {

    interface IBoughtOrderPersenter extends IPresenter<IBoughtOrderView> {
        void boughtOrder(String storeId, String page);
        void boughtProject(String storeId, String page, String orderItemId);
    }
    interface IBoughtOrderView extends IBaseView{
        void updateUi(BoughtOrderResponse response);

        void updateUi(BoughtProjectResponse response);
    }
}
