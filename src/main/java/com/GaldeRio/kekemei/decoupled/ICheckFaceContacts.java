/*
 * Contract for face upload: the presenter uploads the image found at a path, and the view's
 * updataUI receives a path string back.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;

public interface ICheckFaceContacts {
    interface ICheckFaceView extends IBaseView{
        void updataUI(String path);
    }

    interface ICheckFacePresenter extends IPresenter<ICheckFaceView> {
        void uploadFace(String path);
    }
}
