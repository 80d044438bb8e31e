/*
 * Contract for account cancellation. The presenter sends a code, cancels an account with a code
 * and phone, or reactivates one with phone, code and password. The view is notified through
 * updateUI or cancellation.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;

public interface CancellationContacts {

    interface ICancellationPresenter extends IPresenter<ICancellationView> {
        void sendlogoutCode(int type);
        void logoutAccount(String code, String phone);

        void activeAccount(String phone, String code,String password);
    }

    interface ICancellationView extends IBaseView{
        void updateUI();
        void cancellation();

    }
}
