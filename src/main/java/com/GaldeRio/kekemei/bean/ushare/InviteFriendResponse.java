/*
 * Wraps one UShareItemReponse in a data field, null until set.
 */
package com.GaldeRio.kekemei.bean.ushare;

import java.io.Serializable;

public class InviteFriendResponse implements Serializable {
    private UShareItemReponse data;

    public UShareItemReponse getData() {
        return data;
    }

    public void setData(UShareItemReponse data) {
        this.data = data;
    }
}
