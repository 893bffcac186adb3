package app.network.client;

import com.talbevio.news.MyApp;

import app.util.Logger;
import app.util.PrefsHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

/**
 * Saves response cookies for CookieRequestInterceptor and logs every response body.
 */
public class ResponseCookieInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request().newBuilder().build());
        // Only responses carrying Set-Cookie update the stored value; others leave it untouched.
        if (!response.headers("Set-Cookie").isEmpty()) {
            final StringBuffer cookies = new StringBuffer();
            Observable.fromIterable(response.headers("Set-Cookie"))
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String cookie) throws Exception {
                            // Keeps only name=value, e.g. "a=1; Path=/" and "b=2; HttpOnly" are
                            // stored as "a=1;b=2;".
                            return cookie.split(";")[0];
                        }
                    })
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String cookie) throws Exception {
                            cookies.append(cookie).append(";");
                        }
                    });
            // Stored cookies the response doesn't set again are kept after the new ones.
            for (String kept : ((String) PrefsHelper.getValue(MyApp.getInstance(), "cookie", "")).split(";")) {
                if (!kept.isEmpty() && !(";" + cookies).contains(";" + kept.split("=")[0] + "=")) {
                    cookies.append(kept).append(";");
                }
            }

            PrefsHelper.putValue(MyApp.getInstance(), "cookie", cookies.toString());
        }

        // Reading the body consumes it, so a copy is rebuilt below from the buffered bytes for
        // the caller (images and files too, which a string would corrupt).
        byte[] respBytes = response.body().bytes();
        Logger.debug("---------response----------:", new String(respBytes));
        MediaType mediaType = response.body().contentType();
        Response.Builder newBuilder = response.newBuilder();
        newBuilder.body(ResponseBody.create(mediaType, respBytes));
        return newBuilder.build();
    }
}
