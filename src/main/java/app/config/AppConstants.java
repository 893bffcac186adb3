/*
 * Static string keys, a URL suffix, the list page size and the app's package name, shared as
 * static fields across the app.
 */
package app.config;

import com.talbevio.news.MyApp;

import app.api.endpoint.ApiConfig;

/**
 * 应用程序全局相关常量
 */
public class AppConstants {

    /**
     * Evaluated once when the class first loads, so MyApp.getInstance() must already return the
     * application by then or class initialization fails.
     */
    public static final String appPackageName = MyApp.getInstance().getPackageName();

    public static String homeTabPositionKey = "home_current_tab_position";

    public static String focusTabKey = "focus_tab";
    public static String videoTabKey = "video_tab";

    static {
        // 收藏列表的key，计算后未被使用
        String collectListKey = ApiConfig.userId + "_collect_list";
    }

    public static String searchHistoryKey = "searchHistory";

    public static String newsIdKey = "newsId";
    public static String newsTypeKey = "newsType";
    public static String goCommentsKey = "goComments";

    public static String viewAppSuffix = "&view=app";

    /**
     * Not final, so a change here is seen by every later reader.
     */
    public static int pageSize = 10;
    
}
