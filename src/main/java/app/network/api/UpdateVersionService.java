/*
 * One POST that sends the caller's RequestBody to a per-call URL and emits the reply as a
 * ResultBean carrying an UpdateVersionBean.
 */
package app.network.api;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.UpdateVersionBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UpdateVersionService {
    @POST
    Observable<com.talbevio.news.base.ResultBean<UpdateVersionBean>> checkUpdate(@Url String url, @Body RequestBody request);

}
