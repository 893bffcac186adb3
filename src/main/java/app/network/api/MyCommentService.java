/*
 * One POST that sends a caller-built body to a per-call URL and emits a ResultBean wrapping the
 * parsed list of MyCommentItemBean entries.
 */
package app.network.api;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.MyCommentItemBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MyCommentService {
    @POST
    Observable<com.talbevio.news.base.ResultBean<List<MyCommentItemBean>>> getMyCommentList(@Url String url, @Body RequestBody request);
}
