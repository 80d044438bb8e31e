/*
 * Declares a view taking a MyVoucherResponse and a presenter that loads vouchers by an int type
 * and switches store by a string id.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.MyVoucherResponse;

/**
 * 我的优惠券
 */
public interface MyVoucherControl {
    interface IMyVoucherView extends IBaseView {
        void updateUi(MyVoucherResponse myVoucherResponse);
    }

    interface IMyVoucherPresenter extends IPresenter<IMyVoucherView> {
        void myVoucher(int type);

        void switchoverStore(String id);
    }
}
