/*
 * Wraps store intro data, of which only the img string is mapped; it is the image used when
 * sharing.
 */
package com.GaldeRio.kekemei.bean;

/**
 * 店铺介绍 (index/storeintro)；分享时用店铺图片
 */
public class StoreInfoResponse {

    private StoreInfoResponseDto data;

    public StoreInfoResponseDto getData() {
        return data;
    }

    /**
     * 店铺
     */
    public static class StoreInfoResponseDto {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
