package app.network.api;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.UserInfoBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * getUserInfo and getUserProfile return the same bean; the two posts returning Object carry
 * untyped data. Each subscription sends a new request.
 */
public interface UserService {
    @POST
    Observable<com.talbevio.news.base.ResultBean<UserInfoBean>> getUserInfo(@Url String url, @Body RequestBody request);

    @POST
    Observable<com.talbevio.news.base.ResultBean<UserInfoBean>> updateUserInfo(@Url String url, @Body RequestBody request);

    @POST
    Observable<ResultBean<UserInfoBean>> getUserProfile(@Url String url, @Body RequestBody request);

    @POST
    Observable<com.talbevio.news.base.ResultBean<Object>> postUserSetting(@Url String url, @Body RequestBody request);

    @POST
    Observable<com.talbevio.news.base.ResultBean<Object>> postUserAction(@Url String url, @Body RequestBody request);

}
