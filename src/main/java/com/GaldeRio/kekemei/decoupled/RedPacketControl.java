/*
 * Declares the red packet contract. The presenter pages a store's red packets, loads one packet's
 * details and switches store. The view receives the list or details response through updateUi
 * overloads.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.RedpacketDetailsResponseDto;
import com.GaldeRio.kekemei.bean.RedpacketResponseDto;

public interface RedPacketControl {
    interface IRedPacketView extends IBaseView {
        void updateUi(RedpacketResponseDto redpacketResponse);

        void updateUi(RedpacketDetailsResponseDto redpacketResponse);
    }

    interface IRedPacketPresenter extends IPresenter<IRedPacketView> {
        /**
         * currentIndex and pageSize are both ints, so swapping them still compiles.
         */
        void storeRedPacketList(int currentIndex, int pageSize);

        /**
         * typeid is an int, while storeId and cost are passed as strings.
         */
        void redPacketDetails(int typeid, String storeId, String cost);

        void switchoverStore(String id);
    }
}
