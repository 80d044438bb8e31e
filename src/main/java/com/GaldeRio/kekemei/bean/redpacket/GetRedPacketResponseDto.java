/*
 * Wraps one GetRedPacketResponse in a data field, null until set.
 */
package com.GaldeRio.kekemei.bean.redpacket;

import java.io.Serializable;

public class GetRedPacketResponseDto implements Serializable {
    private GetRedPacketResponse data;

    public GetRedPacketResponse getData() {
        return data;
    }

    public void setData(GetRedPacketResponse data) {
        this.data = data;
    }
}
