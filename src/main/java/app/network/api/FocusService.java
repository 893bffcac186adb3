/*
 * Two Retrofit calls that each take only a per-call URL. One fetches a FocusListBean and the other
 * a list of focus tab items, each wrapped in ResultBean.
 */
package app.network.api;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.FocusListBean;
import com.talbevio.news.common.network.model.FocusTabItemBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface FocusService {
    /**
     * A GET sends nothing but the URL, so any query values must already be in the string.
     */
    @GET
    Observable<com.talbevio.news.base.ResultBean<FocusListBean>> getFocusList(@Url String url);

    @POST
    Observable<com.talbevio.news.base.ResultBean<List<FocusTabItemBean>>> getFocusTabs(@Url String url);
}
