// Stand-in for ShareSDK's Yixin message (a share service, not rebuilt here): no member is used.
package cn.sharesdk.yixin.utils;

public class YXMessage {
}
