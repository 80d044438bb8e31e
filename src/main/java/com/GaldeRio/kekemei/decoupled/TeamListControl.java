/*
 * Declares the team list contract. The presenter loads a team's staff, collects or inspects a
 * technician, and claims a voucher. The view receives team list, staff detail or beautician
 * responses, or an int signal.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.BeauticianResponse;
import com.GaldeRio.kekemei.bean.StaffDateilsResponseDto;
import com.GaldeRio.kekemei.bean.TeamListResponseDto;

/**
 * 团队列表
 */
public interface TeamListControl {
    interface ITeamListView extends IBaseView {
        void updateUi(TeamListResponseDto teamListResponse);

        void updateUi(StaffDateilsResponseDto staffInfoMoreResponse);

        void updateUi(BeauticianResponse beauticianResponse);

        void voucherupdataUi(int right);
    }

    interface TeamListPresenter extends IPresenter<ITeamListView> {
        void teamList(String teamId, String type, String projectId);

        void collectStaff(String techId, int types);

        /**
         * staffDetails and getStaffDetail take the same single string technician id.
         */
        void staffDetails(String techId);

        void getStaffDetail(String techId);

        /**
         * Takes a String then an int, both named after teamId.
         */
        void getVoucher(String teamId, int teamId1);
    }
}
