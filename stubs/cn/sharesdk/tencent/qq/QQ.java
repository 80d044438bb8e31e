// Stand-in for ShareSDK's QQ platform (a share service, not rebuilt here): only its name.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
