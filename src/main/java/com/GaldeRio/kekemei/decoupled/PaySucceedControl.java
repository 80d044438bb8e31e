/*
 * Declares a view taking a PaySuccedResponseDto and a presenter whose womenPaySuccess call takes a
 * string id.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.PaySuccedResponseDto;

/**
 * 妇女节专享支付成功
 */
public interface PaySucceedControl {
    interface IPaySucceedView extends IBaseView {
        void updateUi(PaySuccedResponseDto paySuccedResponseDto);
    }

    interface IPaySucceedPresenter extends IPresenter<IPaySucceedView> {
        void womenPaySuccess(String id);
    }
}
