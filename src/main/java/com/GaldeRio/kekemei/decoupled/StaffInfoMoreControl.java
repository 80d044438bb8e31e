/*
 * Declares the technician detail contract. The presenter loads details by a string technician id
 * and collects that technician with an int. The view receives the detail or team list response.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.StaffInfoMoreResponseDto;
import com.GaldeRio.kekemei.bean.TeamListResponseDto;

/**
 * 技师信息详情
 */
public interface StaffInfoMoreControl {
    interface IStaffInfoMoreView extends IBaseView {
        void updateUi(StaffInfoMoreResponseDto staffInfoMoreResponse);

        /**
         * Takes the same TeamListResponseDto type that TeamListControl's view also receives.
         */
        void updateUi(TeamListResponseDto teamListResponse);
    }

    interface StaffInfoMorePresenter extends IPresenter<IStaffInfoMoreView> {
        void getStaffinfoMore(String techId);

        void collectStaff(String techId, int num);
    }
}
