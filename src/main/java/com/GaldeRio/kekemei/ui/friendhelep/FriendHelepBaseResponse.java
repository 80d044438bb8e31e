/*
 * Response that adds data, the poster image as a base64 string, to BaseResponse.
 */
package com.GaldeRio.kekemei.ui.friendhelep;

import com.GaldeRio.kekemei.bean.BaseResponse;

/**
 * 优享海报 (Ushare/getMotherPoster)：data是海报图片(base64)
 */
public class FriendHelepBaseResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }
}
