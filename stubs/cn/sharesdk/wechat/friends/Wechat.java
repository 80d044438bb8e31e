// Stand-in for ShareSDK's Wechat platform (a share service, not rebuilt here): only its name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
