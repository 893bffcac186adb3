/*
 * Lazily provides one process-wide OkHttp disk Cache, kept in a "mycache" folder under the app's
 * cache directory and capped at 8 MiB.
 */
package app.network.client;

import com.talbevio.news.MyApp;

import okhttp3.Cache;

import java.io.File;

public class HttpCacheManager {

    public static HttpCacheManager instance;
    public Cache okHttpCache;
    public static File cacheDir;
    /**
     * 8 * 1024 * 1024 = 8,388,608 bytes, the size limit handed to the Cache.
     */
    public static long maxSize = 8 * 1024 * 1024;//8M

    public HttpCacheManager() {
        // Sets the static cacheDir that getOkHttpCache reads, so an instance must exist before the
        // Cache is built. mkdir creates only this last folder.
        cacheDir = new File(MyApp.getInstance().getCacheDir().getAbsolutePath(), "mycache");
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
    }

    public static HttpCacheManager getInstance() {
        if (instance == null) {
            synchronized (HttpCacheManager.class) {
                if (instance == null) {
                    instance = new HttpCacheManager();
                }
            }
        }
        return instance;
    }

    public Cache getOkHttpCache() {
        if (okHttpCache == null) {
            okHttpCache = new Cache(cacheDir, maxSize);
        }
        return okHttpCache;
    }
}
