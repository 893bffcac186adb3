package app.network.api;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.NewsDetailBaseInfoBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Comment, like and collect return untyped Object data; only getNewsDetail yields a typed bean. All
 * four post the caller's RequestBody.
 */
public interface NewsDetailService {
    @POST
    Observable<com.talbevio.news.base.ResultBean<NewsDetailBaseInfoBean>> getNewsDetail(@Url String url, @Body RequestBody request);

    @POST
    Observable<com.talbevio.news.base.ResultBean<Object>> postComment(@Url String url, @Body RequestBody request);

    @POST
    Observable<com.talbevio.news.base.ResultBean<Object>> postNewsLike(@Url String url, @Body RequestBody request);

    @POST
    Observable<com.talbevio.news.base.ResultBean<Object>> postNewsCollect(@Url String url, @Body RequestBody request);
}
