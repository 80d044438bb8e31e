/*
 * Contract for the invite-friend page: getHelpDetail loads data by id, and the view receives the
 * InviteFriendResponse through updateUI.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.ushare.InviteFriendResponse;

public interface IInviteFriendControl {

    interface IInviteFriendPresenter extends IPresenter<IInviteFriendView> {
        void getHelpDetail(String id);
    }

    interface IInviteFriendView extends IBaseView{
        void updateUI(InviteFriendResponse inviteFriendResponse);
    }
}
