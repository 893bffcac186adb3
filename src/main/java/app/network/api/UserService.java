package app.network.api;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.UserInfoBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * register, login and findPassword return the same bean; the two posts returning Object carry
 * untyped data. Each subscription sends a new request.
 */
public interface UserService {
    @POST
    Observable<com.talbevio.news.base.ResultBean<UserInfoBean>> register(@Url String url, @Body RequestBody request);

    @POST
    Observable<com.talbevio.news.base.ResultBean<UserInfoBean>> login(@Url String url, @Body RequestBody request);

    @POST
    Observable<ResultBean<UserInfoBean>> findPassword(@Url String url, @Body RequestBody request);

    @POST
    Observable<com.talbevio.news.base.ResultBean<Object>> postUserSetting(@Url String url, @Body RequestBody request);

    @POST
    Observable<com.talbevio.news.base.ResultBean<Object>> postUserAction(@Url String url, @Body RequestBody request);

}
