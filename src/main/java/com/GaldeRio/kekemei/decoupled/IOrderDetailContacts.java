/*
 * Declares the view and presenter contract for one order's detail. The presenter side takes int
 * order, store, technician and project ids, plus a password string or card id for payment. The
 * view side takes the response beans to display. The presenter interface is typed on the view
 * through IPresenter.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.JoinStoreCodeResponse;
import com.GaldeRio.kekemei.bean.OrderDetailResponse;

/**
 * 订单详情
 */
public interface IOrderDetailContacts {
    /**
     * updateUI has three overloads, and Java picks one by the argument's static type. The
     * no-argument form carries no response data.
     */
    interface IOrderDetailView extends IBaseView{
        void updateUI(OrderDetailResponse response);
        void updateUI(JoinStoreCodeResponse response);
        void updateUI();
    }
    interface IOrderDetailPresenter extends IPresenter<IOrderDetailView>{
        //撤销订单
        void canncelOrder(int orderId);
        //支付订单
        void payOrder(int orderId,int payType,String pwd);
        //卡支付
        void payOrderCard(int orderId,int payType,int cardId);
        //订单详情
        void getOrderDetail(int orderId,int storeId);
        //开始服务
        void getStartedService(int orderId, int techId);
        //结束服务
        void endSubscribeService(int orderId, int techId);
        //解约订单
        void cancelSubscribe(int orderId, int projectId);
        //锁单
        void lockQrcode(String imei, String imei1);
    }
}
