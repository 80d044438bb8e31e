// Stand-in for ShareSDK's QZone platform (a share service, not rebuilt here): only its name.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
