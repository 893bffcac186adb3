/*
 * Video calls with per-call URLs. The list call posts a caller-built body and emits a
 * VideoListBean inside ResultBean.
 */
package app.network.api;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.FocusTabItemBean;
import com.talbevio.news.common.network.model.VideoListBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface VideoService {

    @POST
    Observable<com.talbevio.news.base.ResultBean<VideoListBean>> getVideoList(@Url String url, @Body RequestBody request);

    /**
     * Declared the same way as FocusService.getFocusTabs, with URL only and the same list type, so
     * either interface can fetch the tabs.
     */
    @POST
    Observable<ResultBean<List<FocusTabItemBean>>> getFocusTabs(@Url String url);
}
