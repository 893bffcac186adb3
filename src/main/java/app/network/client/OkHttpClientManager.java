/*
 * Builds and caches the single OkHttpClient. It persists cookies through two interceptors, uses
 * 60-second connect, read and write timeouts, and does not retry silently after a connection
 * failure. TLS is checked by SslUtil's system-backed trust manager and hostname verifier.
 */
package app.network.client;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

public class OkHttpClientManager {

    public static OkHttpClientManager instance;

    public OkHttpClientManager() {
        // Only forces creation of HttpCacheManager's directory and Cache object.
        HttpCacheManager.getInstance().getOkHttpCache();
    }

    public static OkHttpClientManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpClientManager.class) {
                if (instance == null) {
                    instance = new OkHttpClientManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient client;

    public OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Application interceptors run in the order they are added. ResponseCookieInterceptor
            // therefore receives the response after CookieRequestInterceptor has attached the
            // stored Cookie header to the request.
            builder.addInterceptor(new ResponseCookieInterceptor());
            builder.addInterceptor(new CookieRequestInterceptor());
            builder.retryOnConnectionFailure(false);
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);

            SSLSocketFactory sslSocketFactory = SslUtil.getInstance().getSslSocketFactory();
            // A null factory means SslUtil's setup threw, and the client then keeps OkHttp's
            // default TLS settings.
            if (sslSocketFactory != null) {
                builder.sslSocketFactory(sslSocketFactory, SslUtil.getInstance().getTrustManager());
                builder.hostnameVerifier(SslUtil.getInstance().getHostnameVerifier());
            }
            client = builder.build();
        }
        return client;
    }

}
