/*
 * One POST that sends a caller-built body to a per-call URL and emits a ResultBean wrapping the
 * list of MessageItemBean parsed from the reply.
 */
package app.network.api;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.MessageItemBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MessageService {
    @POST
    Observable<com.talbevio.news.base.ResultBean<List<MessageItemBean>>> getMessageList(@Url String url, @Body RequestBody request);
}
