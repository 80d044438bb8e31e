/*
 * Declares the project details contract. The presenter loads a project by string id, collects it,
 * searches appointment times for a store, and claims vouchers. The view takes the matching
 * responses or plain int signals.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.ProjectDetailsResponseDto;
import com.GaldeRio.kekemei.bean.appointment.AppointmentDayResponse;

/**
 * 项目详情
 */
public interface ProjectDetailsControl {
    interface IProjectDetailsView extends IBaseView {
        void updateUi(ProjectDetailsResponseDto projectDetailsResponse);

        void updataUi(AppointmentDayResponse appointmentDayResponse);

        /**
         * getYqCoupon appears on both the view and the presenter with one int argument each. These
         * are separate methods on separate interfaces that happen to share a name.
         */
        void getYqCoupon(int id);

        /**
         * voucherupdataUi takes a bare int, so what the value means is fixed only by the
         * implementations.
         */
        void voucherupdataUi(int right);

        void updateUi();
    }

    interface IProjectDetailsPresenter extends IPresenter<IProjectDetailsView> {
        void ProjectDetails(String id);

        void ProjectCollect(String id, int types);

        void searchSubscribeTime(String switchoverStoreId);

        void getVoucher(String projectId, int beauitianId);


        void getYqCoupon(int right);
    }
}
