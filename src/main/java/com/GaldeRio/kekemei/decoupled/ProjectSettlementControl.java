/*
 * Declares the project settlement contract. The presenter loads settlement info, buys a project
 * (plain or discounted), and books appointments by day, time and three-time slots, then saves the
 * booking. The view receives each response type on its own method.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.ProjectSettlementResponseDto;
import com.GaldeRio.kekemei.bean.appointment.AppointmentDayResponse;
import com.GaldeRio.kekemei.bean.appointment.AppointmentThreeTimeResponse;
import com.GaldeRio.kekemei.bean.appointment.AppointmentTimeResponse;

/**
 * 项目结算
 */
public interface ProjectSettlementControl {

    interface IProjectSettlementView extends IBaseView {
        /**
         * updayteUi is spelled differently from the updateUi overloads, so settlement info goes to
         * its own method. The appointment day, time and three-time responses are told apart by
         * argument type.
         */
        void updayteUi(ProjectSettlementResponseDto secondStoreResponse);

        void updateUi(AppointmentDayResponse appointmentDayResponse);

        void updateUi(AppointmentTimeResponse secondStoreResponse);

        void updateUi(AppointmentThreeTimeResponse secondStoreResponse);

    }

    interface IProjectSettlementPresenter extends IPresenter<IProjectSettlementView> {
        void ProjectSettlementInfo(String right);// 项目结算信息

        /**
         * Takes sixteen parameters, all Strings except the fourth and fifth, which are ints.
         * Because most share one type, the compiler cannot catch swapped arguments.
         */
        void projectBuy(String right, String left, String bottom, int string, int top,
                        String topleft, String topright, String raight, String left1,
                        String subricedate, String sbuctestime, String address, String operate, String cardid,
                        String getid, String need_help_cp);

        void appointmentDay(String right, String left, String bottom);

        void appointmentThreeTime(String right, String left, String date);

        void appointmentTime(String right, String left, String date, String topright);

        /**
         * All six arguments are Strings, and date is the third, so order alone keeps them apart.
         */
        void appointment(String right, String left, String date, String sbuctestime, String topright,
                          String topleft);

        void saveSubrice(String appoinid, String techerId, String optime,
                         String name, String mobile);

        /**
         * Takes seventeen parameters. It follows projectBuy's order through sbuctestime, then a
         * double, lcoupon, address, operate, cardid and need_help_cp. It has no getid.
         */
        void DisountprojectBuy(String right, String left, String bottom, int string, int top,
                               String topleft, String topright, String raight, String left1, String subricedate, String sbuctestime, double subricedate1,
                               String lcoupon, String address, String operate, String cardid, String need_help_cp);
    }
}
