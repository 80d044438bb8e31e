/*
 * Contract for editing the user's profile. getCustomInfo loads the profile into the view's
 * updateUi. saveCustomInfo sends the avatar file, nickname, sex, birth date and addpic in a single
 * call.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.ChangeInfoResponse;

import java.io.File;

public interface ChangeInfoControl {
    interface IChangeInfoPresenter extends IPresenter<IChangeInfoView> {
        void getCustomInfo();
        void saveCustomInfo(File file, String nickname, int sex, String birthdate, StringBuilder addpic);
    }

    interface IChangeInfoView extends IBaseView{
        void updateUi(ChangeInfoResponse changeInfoResponse);
    }

}
