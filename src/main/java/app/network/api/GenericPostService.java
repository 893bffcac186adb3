package app.network.api;

import com.talbevio.news.base.ResultBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * A catch-all POST: it takes any URL and any caller-built body, and leaves the reply's data as an
 * untyped Object inside ResultBean.
 */
public interface GenericPostService {
    @POST
    Observable<ResultBean<Object>> post(@Url String url, @Body RequestBody request);
}
