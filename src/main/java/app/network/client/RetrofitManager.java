/*
 * Holds the single Retrofit instance that turns service interfaces into proxies. It is wired to
 * the shared OkHttpClient, the app's Gson converter factory and RxJava 2 Observables.
 * RxJava2CallAdapterFactory.create() runs each request synchronously on the subscribing thread.
 */
package app.network.client;

import app.api.endpoint.ApiConfig;
import app.net.converter.GsonConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitManager {
    public static RetrofitManager instance;
    public final OkHttpClient okHttpClient;
    public Retrofit retrofit;

    public RetrofitManager() {
        // Fetching the client here builds it, and through it the cache directory, the first time
        // RetrofitManager is used.
        okHttpClient = OkHttpClientManager.getInstance().getClient();
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    public static <T> T createService(Class<T> service) {
        // Always passes ApiConfig.baseUrl. Each call returns a new proxy backed by the same
        // Retrofit.
        return RetrofitManager.getInstance().getRetrofit(ApiConfig.baseUrl).create(service);
    }

    /**
     * Creates the Retrofit instance if needed.
     */
    public Retrofit getRetrofit(String baseUrl) {
        // Only the first call's baseUrl is used, and later calls get that instance whatever they
        // pass. A base of x/api becomes x/api/.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl + "/")//Base URL, must end with /
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return retrofit;
    }
}
