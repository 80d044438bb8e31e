/*
 * Declares the project list contract. The presenter loads project classes and a filtered project
 * list. The view receives either response type through updateUi overloads.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.ProjectClassResponseDto;
import com.GaldeRio.kekemei.bean.ProjectListResponseDto;

/**
 * 项目列表
 */
public interface ProjectListControl {
    interface IProjectListView extends IBaseView {
        void updateUi(ProjectListResponseDto projectListResponse);

        void updateUi(ProjectClassResponseDto projectClassResponse);
    }

    interface IProjectListPresenter extends IPresenter<IProjectListView> {
        void projectClass();

        /**
         * The arguments are right, left, bottom, a String, top, then the store id. Five of them
         * are ints, so swapped arguments still compile, and callers must keep this exact order.
         */
        void projectList(int right, int left, int bottom, String string, int top, int switchoverStoreId);
    }
}
