/*
 * Adds the cookie string stored in preferences under "cookie" as a Cookie header on each outgoing
 * request. ResponseCookieInterceptor writes that value from Set-Cookie headers.
 */
package app.network.client;

import com.talbevio.news.MyApp;

import app.util.PrefsHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class CookieRequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request.Builder builder = chain.request().newBuilder();
        // Observable.just with no scheduler delivers synchronously, so the header is on the
        // builder before proceed runs. With nothing stored, the empty default is still added.
        Observable.just((String) PrefsHelper.getValue(MyApp.getInstance(), "cookie", ""))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String cookie) throws Exception {
                        builder.addHeader("Cookie", cookie);
                    }
                });
        return chain.proceed(builder.build());
    }
}
