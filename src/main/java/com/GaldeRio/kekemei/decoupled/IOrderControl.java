/*
 * Contract for order management. The presenter pages all orders by type, pages the child orders of
 * one order, and calls getStartedService, endSubscribe or cancelSubscribe for an order_id. The
 * view refreshes through three updateOrderUI overloads: one with a response, one with no
 * arguments, and one with an order id.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.OrderManagerResponse;

public interface IOrderControl {

    interface IOrderPresenter extends IPresenter<IOrderView> {

        void getStartedService(int stpe, int order_id);

        void getChildOrderList(int page, int order_id);

        void endSubscribe(int type, int order_id, int age);

        void getAllOrderList(int page, int type);

        void cancelSubscribe(int i, int order_id);
    }

    interface IOrderView extends IBaseView{

        void updateOrderUI(OrderManagerResponse orderManagerResponse);

        void updateOrderUI();

        void updateOrderUI(int order_id);
    }
}
