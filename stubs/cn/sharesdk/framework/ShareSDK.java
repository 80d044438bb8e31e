// Stand-in for ShareSDK (a share service, not rebuilt here): hands out platforms that answer as a user who cancels.
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
