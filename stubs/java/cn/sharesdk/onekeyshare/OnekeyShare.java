/* Stand-in for ShareSDK's OnekeyShare (ShareSDK is not served by any registry). show() shares to the
   platform set with setPlatform and reports to the callback on the calling thread, with action
   Platform.SHARE (9): onComplete when the platform's client is valid, else onError, unless a test
   chose the outcome of the next share with setOutcome. The last share's parameters are kept in the
   static last* fields for tests to read. */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    /** Outcomes for setOutcome; OUTCOME_DEFAULT decides by the platform's client. */
    public static final int OUTCOME_DEFAULT = 0;
    public static final int OUTCOME_COMPLETE = 1;
    public static final int OUTCOME_ERROR = 2;
    public static final int OUTCOME_CANCEL = 3;

    private static int nextOutcome = OUTCOME_DEFAULT;

    /** The last share's parameters (test hook). */
    public static String lastPlatform;
    public static String lastTitle;
    public static String lastText;
    public static String lastUrl;
    public static String lastTitleUrl;
    public static Bitmap lastImageData;

    private String platform;
    private String title;
    private String text;
    private String url;
    private String titleUrl;
    private Bitmap imageData;
    private boolean ssoDisabled;
    private PlatformActionListener callback;

    /** Test hook: the outcome of the next show() only (one of the OUTCOME_* values). */
    public static void setOutcome(int outcome) {
        nextOutcome = outcome;
    }

    public void disableSSOWhenAuthorize() {
        // Only recorded; nothing here reads it, whereas ShareSDK then authorizes through the web
        // instead of the client.
        ssoDisabled = true;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void show(Context context) {
        lastPlatform = platform;
        lastTitle = title;
        lastText = text;
        lastUrl = url;
        lastTitleUrl = titleUrl;
        lastImageData = imageData;
        Platform target = ShareSDK.getPlatform(platform);
        int outcome = nextOutcome;
        nextOutcome = OUTCOME_DEFAULT;
        if (outcome == OUTCOME_DEFAULT) {
            outcome = target.isClientValid() ? OUTCOME_COMPLETE : OUTCOME_ERROR;
        }
        if (callback == null) return;
        switch (outcome) {
            case OUTCOME_COMPLETE:
                callback.onComplete(target, Platform.SHARE, new HashMap<String, Object>());
                break;
            case OUTCOME_CANCEL:
                callback.onCancel(target, Platform.SHARE);
                break;
            default:
                callback.onError(target, Platform.SHARE, new Throwable("Sharing to " + platform + " failed"));
                break;
        }
    }

    /** Drops the callback, so nothing more is reported. */
    public void destroy() {
        callback = null;
    }
}
