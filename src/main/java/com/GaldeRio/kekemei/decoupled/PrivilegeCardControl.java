/*
 * Declares the privilege card contract. The view receives either a PrivilegecardResponse or a
 * HotItemResponse through updateUi overloads chosen by argument type.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.HotItemResponse;
import com.GaldeRio.kekemei.bean.privilegecard.PrivilegecardResponse;

/**
 * 美滋月特权卡
 */
public interface PrivilegeCardControl {
    interface IPrivilegeCardView extends IBaseView {
        void updateUi(PrivilegecardResponse privilegecardResponse);

        void updateUi(HotItemResponse hotItemResponse);
    }

    interface IPrivilegeCardPresenter extends IPresenter<IPrivilegeCardView> {
        void buySpecialcard();

        void hotItemList();

        /**
         * Of the three presenter calls, only this one takes arguments: the special card id and the
         * store id, both ints.
         */
        void insertSpecialOrder(int specialId, int storeId);
    }
}
