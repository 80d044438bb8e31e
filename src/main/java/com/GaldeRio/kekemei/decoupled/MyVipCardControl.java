/*
 * Declares the VIP card contract. The presenter lists owned cards by page, lists choosable cards,
 * buys a card and switches store. The view receives either response type through updateUi
 * overloads.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.ChoiceVipCardListResponse;
import com.GaldeRio.kekemei.bean.MyVipCardResponse;

/**
 * 我的vip卡
 */
public interface MyVipCardControl {
    interface IMyVipCardView extends IBaseView {
        void updateUi(MyVipCardResponse myVipCardResponse);

        void updateUi(ChoiceVipCardListResponse choiceVipCardListResponse);
    }

    interface IMyVipCardPresenter extends IPresenter<IMyVipCardView> {
        void myVipCard(int page);

        /**
         * The name, id, store id and mobile are strings, while type and payCount are ints. Unlike
         * StoreVipCardControl's vipCardBuy, this form also takes the store id.
         */
        void vipCardBuy(String name, String id, String storeId, String mobile, int type, int payCount);

        void switchoverStore(String id);

        void ChoiceVipcardList();
    }
}
