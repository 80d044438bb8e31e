/*
 * Declares a view that takes a MeResponse and a presenter whose single request, getMeInfo, is
 * keyed by a token string.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.MeResponse;

/**
 * 我的
 */
public interface MeControl {
    interface IMeView extends IBaseView {
        void updateUi(MeResponse meResponse);
    }

    interface IMepresenter extends IPresenter<IMeView> {
        void getMeInfo(String token);
    }
}
