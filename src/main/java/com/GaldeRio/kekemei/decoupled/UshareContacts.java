/*
 * Declares a view taking a UShareResponse and a presenter that requests the list by an int id.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.ushare.UShareResponse;

public interface UshareContacts {
    interface IUshareView extends IBaseView {
        void updateUI(UShareResponse ushareResponse);
    }

    interface IUsharePresenter extends IPresenter<IUshareView> {
        void getUshareList(int id);

    }
}
