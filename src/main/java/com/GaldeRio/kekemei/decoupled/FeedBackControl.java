/*
 * Contract for user feedback. The presenter pages the feedback list, submits a remark with picture
 * files, and loads one entry by fb_id. The view receives the list and the details through two
 * updateUi overloads chosen by DTO type.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.FeedBackDetailsResponseDto;
import com.GaldeRio.kekemei.bean.FeedBackResponseDto;

import java.io.File;
import java.util.List;

public interface FeedBackControl {
    interface IFeedBackPresenter extends IPresenter<IFeedBack> {
        void feedBackList(int page);

        void insertFeedBack(String remark, List<File> picAdd);

        void feedBackDetails(String fb_id);

    }

    interface IFeedBack extends IBaseView{
        void updateUi(FeedBackResponseDto dto);
        void updateUi(FeedBackDetailsResponseDto feedBackDetailsResponseDto);
    }
}
