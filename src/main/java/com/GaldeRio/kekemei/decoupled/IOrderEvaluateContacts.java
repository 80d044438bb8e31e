/*
 * Pairs a view that receives evaluation tags with a presenter. The presenter loads those tags and
 * submits one evaluation with grades, tags, flags, and image and video attachments.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.EvaluateTagResponse;

import java.io.File;
import java.util.List;

/**
 * 订单评价
 */
public interface IOrderEvaluateContacts {
    interface IOrderEvaluateView extends IBaseView {
        void upDataUi(EvaluateTagResponse response);
    }

    interface IOrderEvaluatePresener extends IPresenter<IOrderEvaluateView> {
        void getEvaluateTag();

        /**
         * Image and video files come as two separate lists, each with its own StringBuilder. The
         * builders are mutable objects shared with the caller, so any change an implementation
         * makes to them stays visible after the call.
         */
        void commentCtmStaff(int id, int orderId, int dGrade, int fGrade, int mGrade, String evalReportTags,
                             int anonymFlag, int evalType, List<File> fileList, StringBuilder evalReportImgs,
                             String absVideoImgUrl, List<File> videoFileList, StringBuilder evalReportVideos);
    }
}
