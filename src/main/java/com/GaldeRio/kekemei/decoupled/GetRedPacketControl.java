/*
 * Contract for claiming a red packet: getRedPacket sends dp_id and an int pay_type, and the view
 * receives the GetRedPacketResponseDto through updateUi.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.redpacket.GetRedPacketResponseDto;

public interface GetRedPacketControl {
    interface IGetRedPacketPresenter extends IPresenter<IGetRedPacketView> {
        void getRedPacket(String dp_id, int pay_type);
    }

    interface IGetRedPacketView extends IBaseView{
        void updateUi(GetRedPacketResponseDto dto);
    }
}
