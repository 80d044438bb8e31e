/*
 * Contract for paying for a flash sale and booking the visit. The presenter reloads the sale,
 * fetches available booking slots for a store and staff member, and submits the purchase. The view
 * receives each response through the updateUi overload that matches its type, and error reports a
 * failure.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.FlashsaleSettlementResponse;
import com.GaldeRio.kekemei.bean.appointment.AppointmentDayResponse;
import com.GaldeRio.kekemei.bean.appointment.AppointmentThreeTimeResponse;
import com.GaldeRio.kekemei.bean.appointment.AppointmentTimeResponse;

public interface FlashsaleSettlementControl {

    interface IFlashsaleSettlementPresenter extends IPresenter<IFlashsaleSettlementView> {
        /**
         * Every booking field travels in this one call, so the caller must have chosen the store,
         * date, time and staff before submitting. amount and pickup are ints, and all other fields
         * are strings.
         */
        void flashsaleBuy(String activityId, String storeId, int amount, String username, String mobile, int pickup,
                          String order_date, String order_time, String order_address,
                          String remark, String couponid, String payType, String staffId);
        void flashsaleDetails(String flashsaleId);

        /**
         * Only appointmentTime takes a date; appointmentDay and appointmentThreeTime are keyed by
         * store and staff alone.
         */
        void appointmentTime(String storeId, String date, String staffId);

        void appointmentDay(String storeId, String staffId);

        void appointmentThreeTime(String storeId, String staffId);
    }

    interface IFlashsaleSettlementView extends IBaseView{
        void error();
        void updateUi(FlashsaleSettlementResponse dto);


        void updateUi(AppointmentTimeResponse dto);

        void updateUi(AppointmentDayResponse dto);

        void updateUi(AppointmentThreeTimeResponse dto);
    }
}
