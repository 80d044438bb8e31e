/*
 * Presenter and view contract for comments. The presenter loads a store's comments and their
 * counts, or paged comments for a staff member or a project. The view receives lists through
 * updateUi and counts through updateCommentCnt.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.evaluation.CommentListDto;
import com.GaldeRio.kekemei.bean.evaluation.OrderEvaluateRespone;

public interface AllCommentControl {

    interface IAllCommentPresenter extends IPresenter<IAllCommentView> {
        void CommentList(String storeId);
        void getCommentCnt(String storeId);

        void StaffCommentList(String page, String staffId);

        void ProjectCommentList(String page, String projectId);
    }

    interface IAllCommentView extends IBaseView{
        void updateUi(CommentListDto commentListDto);

        void updateCommentCnt(OrderEvaluateRespone orderEvaluateRespone);
    }
}
