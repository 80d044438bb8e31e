/*
 * Declares the VIP card billing contract. The presenter loads billing details and a filtered
 * billing list. The view takes either response type through updateUi overloads.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.BillingDetailsResponse;
import com.GaldeRio.kekemei.bean.BillingListResponse;

/**
 * vip卡流水
 */
public interface VipBillingControl {
    interface IVipBillingView extends IBaseView {
        void updateUi(BillingListResponse billingListResponse);

        void updateUi(BillingDetailsResponse billingDetailsResponse);
    }

    interface IVipBillingPresenter extends IPresenter<IVipBillingView> {
        void vipBillingDetails(String id, int num);

        /**
         * The order is storeId, beginTime, num, storeName, endTime. The two time strings are not
         * next to each other, and four of the arguments are Strings that would compile in any
         * order.
         */
        void vipBillingList(String storeId, String beginTime, int num, String storeName, String endTime);
    }
}
