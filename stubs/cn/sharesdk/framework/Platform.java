// Stand-in for ShareSDK's Platform (a share service, not rebuilt here): share and sign-in end as if the user cancelled,
// unless a test has called setShareCompletes(true); the last share is kept for tests to read.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static volatile boolean shareCompletes;
    private static volatile Platform lastShare;

    private final String name;
    private PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();
    private boolean ssoDisabled;
    private ShareParams shared;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        shared = params;
        lastShare = this;
        if (shareCompletes) {
            complete(ACTION_SHARE);
        } else {
            cancel(ACTION_SHARE);
        }
    }

    /** For tests only: makes every later share answer done (true) or cancelled (false). */
    public static void setShareCompletes(boolean completes) {
        shareCompletes = completes;
    }

    /** For tests only: the platform that shared last, or null. */
    public static Platform getLastShare() {
        return lastShare;
    }

    /** For tests only: what this platform shared last. */
    public ShareParams getShared() {
        return shared;
    }

    public void showUser(String account) {
        cancel(ACTION_USER_INFOR);
    }

    /**
     * Always false in this stub, so callers never see a stored login; ShareSDK reports whether the
     * saved authorization is still valid.
     */
    public boolean isAuthValid() {
        return false;
    }

    /**
     * removeCookie is ignored in this stub; ShareSDK also clears the web cookies when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /**
     * Only stored in this stub; ShareSDK uses it to skip the client app's single sign-on.
     */
    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    public PlatformDb getDb() {
        return db;
    }

    // 没有分享服务：在主线程回调 onCancel，如同用户取消
    private void cancel(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onCancel(Platform.this, action);
            }
        });
    }

    // 测试让分享成功时：在主线程回调 onComplete
    private void complete(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, action, new HashMap<String, Object>());
            }
        });
    }

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<String, Object>();

        public HashMap<String, Object> toMap() {
            return params;
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public void setWxUserName(String wxUserName) {
            params.put("wxUserName", wxUserName);
        }

        public void setWxPath(String wxPath) {
            params.put("wxPath", wxPath);
        }

        public void setWxMiniProgramType(int wxMiniProgramType) {
            params.put("wxMiniProgramType", wxMiniProgramType);
        }

        public void setWxWithShareTicket(boolean wxWithShareTicket) {
            params.put("wxWithShareTicket", wxWithShareTicket);
        }
    }
}
