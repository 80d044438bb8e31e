/*
 * Contract for the system message list: findMsg requests one page, and the view receives the
 * SystemMsgResponse through updateUi.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.SystemMsgResponse;

public interface FindControl {
    interface IFindPresenter extends IPresenter<IFindView> {
        void findMsg(String page);
    }

    interface IFindView extends IBaseView{
        void updateUi(SystemMsgResponse systemMsgResponse);
    }
}
