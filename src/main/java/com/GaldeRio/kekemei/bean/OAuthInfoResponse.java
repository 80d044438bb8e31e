/*
 * Holds the unionid, nickname and icon strings of an authorized third-party user, each readable
 * only through its getter.
 */
package com.GaldeRio.kekemei.bean;

/**
 * 第三方(微信/QQ)授权后的用户信息，由平台返回的JSON解析
 */
public class OAuthInfoResponse {

    private String unionid;
    private String nickname;
    private String icon;

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }
}
