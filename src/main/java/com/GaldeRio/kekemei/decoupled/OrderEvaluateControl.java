/*
 * Declares the evaluation details contract. The presenter requests details by a string id, and the
 * view receives an OrderEvaluateDetailsRespone bean.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.evaluation.OrderEvaluateDetailsRespone;

/**
 * 订单评价
 */
public interface OrderEvaluateControl {
    interface IOrderEvaluateDetailsView extends IBaseView {
        void updateUi(OrderEvaluateDetailsRespone orderEvaluateDetailsRespone);
    }

    interface IOrderEvaluatetDetailsPresenter extends IPresenter<IOrderEvaluateDetailsView> {
        void orderEvaluateDetails(String id);
    }
}
