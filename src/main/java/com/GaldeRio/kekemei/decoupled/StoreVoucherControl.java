/*
 * Declares the store voucher contract. The presenter lists current and historical vouchers and
 * claims one by a string code. The view takes the list response or an empty signal.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.StoreVochersResponse;

/**
 * 门店现金等优惠卷
 */
public interface StoreVoucherControl {
    interface IStoreVoucherView extends IBaseView {
        void updateUi(StoreVochersResponse storeVochersResponse);

        /**
         * The empty form carries no data, for example after getVoucher, which has no response bean
         * of its own here.
         */
        void updateUi();
    }

    interface IStoreVoucherPresenter extends IPresenter<IStoreVoucherView> {
        void storeVoucherList();

        void getVoucher(String code);

        void historyVoucher();
    }
}
