/*
 * Presenter contract for the campaign page: claim a voucher, and report a share.
 */
package com.GaldeRio.kekemei.ui.dragonboat;

import com.GaldeRio.kekemei.base.IPresenter;

public interface DragonboatControl {
    interface IDragonboatPresenter extends IPresenter{
        void getVoucher(String voucher_id);
        void shareCount(String voucher_id);
    }

}
