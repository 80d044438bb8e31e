/*
 * Contract for the help screen: versionUpdate runs a version check, and the view gets the
 * CheckVersionResponse through updateUI or is refreshed by the no-argument updateUI.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.CheckVersionResponse;

public interface HelpContacts {

    interface IHelpView extends IBaseView{
        void updateUI();
        void updateUI(CheckVersionResponse checkVersionResponse);
    }
    interface IHelpPresenter extends IPresenter<IHelpView> {
        void versionUpdate();
    }
}
