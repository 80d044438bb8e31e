/*
 * Declares the view and presenter contract for the help-share flow: the view receives an image
 * string, and the presenter fetches posters and reports shares.
 */
package com.GaldeRio.kekemei.ui.friendhelep;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;

public interface FriendHelepControl {
    interface IMotherDayView extends IBaseView {
        void updateUi(String base_img);
    }

    interface IMotherDayPresenter extends IPresenter<IMotherDayView> {
        void getMotherPoster(String u_share_id);

        //u赚分享次数
        void MotherDayShareCount(String u_share_id);

    }
}
