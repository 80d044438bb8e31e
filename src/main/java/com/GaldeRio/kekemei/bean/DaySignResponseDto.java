/*
 * Holds the daily sign card: its title, image, text body and codes, wrapped under data.
 */
package com.GaldeRio.kekemei.bean;

/**
 * 每日一签：标题、图片、文字和二维码
 */
public class DaySignResponseDto {
    private DaySignResponse data;

    public DaySignResponse getData() {
        return data;
    }

    public class DaySignResponse {
        private String sign_title;
        private String sign_img;
        /**
         * Holds HTML, so it must be rendered as markup, not set as plain text.
         */
        private String sign_text;  //html
        private String qrcode;
        /**
         * Per the note, this code image is meant for shops at level 3, the same level value
         * HomeResponse reports.
         */
        private String xcxcode;  //小程序码，门店等级3时显示

        public String getSign_title() {
            return sign_title;
        }

        public String getSign_img() {
            return sign_img;
        }

        public String getSign_text() {
            return sign_text;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getXcxcode() {
            return xcxcode;
        }
    }
}
