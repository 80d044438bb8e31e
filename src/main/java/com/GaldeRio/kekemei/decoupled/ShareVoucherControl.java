/*
 * Declares a view that takes a ShareVoucherResponse and a presenter whose getVoucherList takes no
 * arguments.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.ShareVoucherResponse;

/**
 * 领取优惠券
 */
public interface ShareVoucherControl {
    interface IShareVoucherView extends IBaseView {
        void updateUI(ShareVoucherResponse shareVoucherResponse);
    }

    interface IShareVoucherPresenter extends IPresenter<IShareVoucherView> {
        void getVoucherList();
    }
}
