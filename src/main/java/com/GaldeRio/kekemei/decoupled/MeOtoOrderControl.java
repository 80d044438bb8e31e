/*
 * Declares the O2O order contract. The presenter fetches orders by order id and order records by
 * store and card id. The view receives each result as a list of nested Dto items, not the wrapping
 * response.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.OtoOrderRecordResponse;
import com.GaldeRio.kekemei.bean.OtoOrderResponse;

import java.util.List;

/**
 * O2o订单
 */
public interface MeOtoOrderControl {
    interface IMeOtoOrderView extends IBaseView {
        void updateUi(List<OtoOrderResponse.OtoOrderResponseDto> list);

        /**
         * Shares its name with the presenter's getOtoOrderRecord, but here it takes the record
         * list rather than ids.
         */
        void getOtoOrderRecord(List<OtoOrderRecordResponse.OtoOrderRecordResponseDto> list);
    }

    interface IMeOtoOrderpresenter extends IPresenter<IMeOtoOrderView> {
        void getOtoOrder(int orderId);

        void getOtoOrderRecord(int storeId, int cardId);

    }
}
