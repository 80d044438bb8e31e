/*
 * Declares a view that takes a MyExperienceCardResponse and a presenter that loads experience
 * cards by an int page and switches store by a string id.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.MyExperienceCardResponse;

/**
 * 我的体验卡
 */
public interface MyExperienceCardControl {

    interface IMyExperienceCardView extends IBaseView {
        void updateUi(MyExperienceCardResponse myExperienceCard);
    }

    interface IMyExperienceCardPresenter extends IPresenter<IMyExperienceCardView> {
        void MyExperienceCard(int page);

        void switchoverStore(String id);
    }
}
