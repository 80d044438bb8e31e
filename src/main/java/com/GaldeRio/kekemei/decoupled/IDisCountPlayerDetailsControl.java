/*
 * Contract for a discount detail page and its purchase. The presenter loads details from a url,
 * starts a purchase with buyUshare by id, and submits the order with mobile, address, is_pickup,
 * amount and remark. The view gets each response through the updateUI overload that matches its
 * DTO type.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.ushare.DisCountPlayerReponse;
import com.GaldeRio.kekemei.bean.ushare.UshareDisCountBuyReponseDto;

public interface IDisCountPlayerDetailsControl {

    interface IDisCountPlayerDetailsPresenter extends IPresenter<IDiscountPlayerDetailsView> {

        void getDiscountPlayerDetail(String url);

        void buyUshare(String id);

        void insertOrder(String mobile, String order_address, int is_pickup, int amount, String remark);
    }

    interface IDiscountPlayerDetailsView extends IBaseView{
        void updateUI(DisCountPlayerReponse discountCountPlayerRespones);

        void updateUI(UshareDisCountBuyReponseDto ushareDisCountBuyReponseDto);
    }

}
