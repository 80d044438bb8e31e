/*
 * Declares a minimal pair in which neither usharePay nor updateUI carries any data, so the
 * implementations must hold all the context they need.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;

public interface IUsharePayControl {
    interface IUsharePayView extends IBaseView {
        void updateUI();
    }

    interface IUsharePayPresenter extends IPresenter<IUsharePayControl.IUsharePayView> {
        void usharePay();
    }
}
