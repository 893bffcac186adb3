/*
 * Declares one Retrofit POST that sends a caller-built RequestBody to a per-call URL and emits the
 * reply converted to a ResultBean holding a CollectItemBean list.
 */
package app.network.api;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.CollectItemBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface CollectService {
    @POST
    Observable<com.talbevio.news.base.ResultBean<List<CollectItemBean>>> getCollectList(@Url String url, @Body RequestBody request);
}
