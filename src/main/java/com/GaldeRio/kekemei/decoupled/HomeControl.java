/*
 * Contract for the home screen, which gathers many independent requests on one presenter. These
 * cover paged home data, verification codes and fast registration, red packets, vouchers and
 * coupons, and adding a store by barcode or QR code. They also cover reporting location and device
 * id, booking times, staff collection and nearby stores. The view has many overloads, so the
 * presenter calls the one whose arguments match the data it received.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.HomeResponse;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.bean.QecodeStoreResponse;
import com.GaldeRio.kekemei.bean.RobRedPacketResponseDto;
import com.GaldeRio.kekemei.bean.TeamListResponseDto;
import com.GaldeRio.kekemei.bean.appointment.AppointmentDayResponse;

public interface HomeControl {
    interface IHomePresenter extends IPresenter<IHomeView> {

        void HomeData(int page);
        void sendcode(String phone, int type);

       void fastRegister(String dataOfBirth, String mobile, int sex);

        void indexRedPacket();

        void robRedPacket(String dp_id);

        void getWomenCoupon();


        void addStore(String barcodeUrl);

        void recorduserplace(double longitude, double latitude);

        void recordDevice(String deviceId);

         void searchSubscribeTime(String storeId);

        void getstorebyqrcode(String qrcode);

        void collectStaff(String staffId, int type, int i);

        void nearstore();
        void getVoucher(String voucherid, int voucherType);

        void getYqCoupon();
    }

    /**
     * updateUi, updateUI and updataUi are separate methods with different arguments, so a caller
     * must use the exact spelling.
     */
    interface IHomeView extends IBaseView{
        void updateUi(HomeResponse homeResponse);

        void updateUi(RobRedPacketResponseDto robRedPacketResponseDto, int type);

        void updateUi(int mobile_add_store);

        void updateUi();

        void updateUi(LoginResponse loginResponse, int loginStatus);

        void updateUi(QecodeStoreResponse dto);

        void getYqCoupon();

        void voucherupdataUi(int voucher_id);

        void updateUI(TeamListResponseDto teamListResponseDto, int page);

        void updataUi(AppointmentDayResponse teamListResponseDto);
    }

}
