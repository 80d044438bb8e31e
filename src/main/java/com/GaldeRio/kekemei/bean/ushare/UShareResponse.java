/*
 * Extends BaseResponse and adds a list of UShareItemReponse entries as its data field. Any members
 * of BaseResponse come through inheritance, and the list stays null until set.
 */
package com.GaldeRio.kekemei.bean.ushare;

import com.GaldeRio.kekemei.bean.BaseResponse;

import java.util.List;

public class UShareResponse extends BaseResponse {
    private List<UShareItemReponse> data;

    public List<UShareItemReponse> getData() {
        return data;
    }

    public void setData(List<UShareItemReponse> data) {
        this.data = data;
    }
}
