/*
 * Contract for expercard checkout. expercardSettlement loads a card and its result reaches
 * updateUi. expercardBuy places the purchase with store, amount, buyer name and mobile, booking
 * date and time, remark and pay type, and error reports a failure.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.ExpercardResponse;

public interface ExpercardSettlementControl {

    interface IExpercardSettlementPresenter extends IPresenter<IExpercardSettlementView> {
        void expercardSettlement(String expercardid);

        void expercardBuy(String expercardid, String storeid, int amount, String name, String mobile,
                           String order_date, String order_time,  String remark, String payType);

    }

    interface IExpercardSettlementView extends IBaseView{
        void updateUi(ExpercardResponse expercardResponse);

        void error();
    }

}
