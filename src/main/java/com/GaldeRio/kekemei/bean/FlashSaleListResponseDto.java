/*
 * Wraps a list of HomeResponse.MiaoshaList entries as data, reusing the nested type that
 * HomeResponse declares.
 */
package com.GaldeRio.kekemei.bean;

import java.io.Serializable;
import java.util.List;

public class FlashSaleListResponseDto implements Serializable {

    private List<HomeResponse.MiaoshaList> data;

    public List<HomeResponse.MiaoshaList> getData() {
        return data;
    }

    public void setData(List<HomeResponse.MiaoshaList> data) {
        this.data = data;
    }

}
