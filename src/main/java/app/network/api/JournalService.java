/*
 * Two POST calls with the same shape: the caller supplies the URL and a prebuilt RequestBody. Each
 * Observable runs its request when subscribed and emits one converted ResultBean. The first
 * carries a single directory bean and the second a list of detail items.
 */
package app.network.api;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.JournalDetailListItemBean;
import com.talbevio.news.common.network.model.JournalDirBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface JournalService {
    /**
     * 获取排刊目录
     */
    @POST
    Observable<com.talbevio.news.base.ResultBean<JournalDirBean>> getJournalDir(@Url String url, @Body RequestBody request);

    /**
     * 获取排刊详情列表
     */
    @POST
    Observable<com.talbevio.news.base.ResultBean<List<JournalDetailListItemBean>>> getJournalDetailList(@Url String url, @Body RequestBody request);

}
