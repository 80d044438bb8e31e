/*
 * Declares a paired presenter contract and view contract; each one declares getYqCoupon taking an
 * int cid.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;

public interface WhiteAngleControl {
    interface IWhiteAnglePresenter extends IPresenter<IWhiteAngleView> {
       void getYqCoupon(int cid);
    }

    interface IWhiteAngleView extends IBaseView{
        void getYqCoupon(int cid);
    }
}
