/*
 * Contract for flash sales. The presenter pages the list, claims a voucher, loads one sale's
 * details, sends flashsaleShareCount for a sale, and loads settlement details for a card. The view
 * gets each response through the updateUi overload that matches its DTO type. voucherupdataUi
 * receives the claimed voucher id, and flashsalelistError reports a failed list load.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.FlashSaleDetailsResponseDto;
import com.GaldeRio.kekemei.bean.FlashSaleListResponseDto;
import com.GaldeRio.kekemei.bean.FlashsaleSettlementResponse;

public interface FlashsaleListControl {

    interface IFlashsaleListPresenter extends IPresenter<IFlashsaleListView> {

        void flashsaleList(int page);
        void getVoucher(String activityId, int activityType);
        void flashsaleDetails(String activityId);
        void flashsaleShareCount(String activityId);
        void flashsaleSettlementDetails(String cardId);
    }

    interface IFlashsaleListView extends IBaseView{
        void updateUi(FlashSaleListResponseDto flashSaleListResponseDto);
        void voucherupdataUi(int voucher_id);

        void updateUi(FlashSaleDetailsResponseDto dto);
        void updateUi(FlashsaleSettlementResponse dto);

        void flashsalelistError();

    }
}
