/*
 * Wraps one start-page image whose pic is a relative path. Join it to the image server base
 * address before loading.
 */
package com.GaldeRio.kekemei.bean;

/**
 * 启动页图片 (public/startpiclist, Public/startPic)
 */
public class StartPageResponse {

    private StartPageResponseDto data;

    public StartPageResponseDto getData() {
        return data;
    }

    /**
     * 图片路径，拼在图片服务器地址后
     */
    public static class StartPageResponseDto {
        private String pic;

        public String getPic() {
            return pic;
        }
    }
}
