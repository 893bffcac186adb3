/*
 * One POST that sends the caller's RequestBody to the given URL and emits the reply as a
 * ResultBean carrying a ModifyInfoBean.
 */
package app.network.api;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.ModifyInfoBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ModifyInfoService {
    @POST
    Observable<ResultBean<ModifyInfoBean>> modifyInfo(@Url String url, @Body RequestBody request);
}
