/*
 * Loads the video category tabs. loadVideoCategories posts to the category endpoint with no
 * parameter map, and the anonymous handler calls VideoService.getFocusTabs with the url alone.
 * Results, error codes and failures each go to their own view callback, each guarded by a null
 * check on view, which release clears.
 */
package app.presenter;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.FocusTabItemBean;

import app.api.endpoint.ApiConfig;
import app.network.BaseResponseHandler;
import app.network.HttpRequests;
import app.network.api.VideoService;
import app.network.client.RetrofitManager;
import app.presenter.view.VideoCategoryPresenter;
import app.presenter.view.VideoCategoryView;
import app.util.Logger;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import java.util.List;

public class VideoCategoryPresenterImpl implements VideoCategoryPresenter {
    private VideoCategoryView view;

    public VideoCategoryPresenterImpl(VideoCategoryView view) {
        this.view = view;
        view.attachPresenter(this);
    }

    @Override
    public void loadVideoCategories() {
        // Unlike the search and submission presenters, this shows or dismisses no loading dialog
        // and passes null as the parameter map.
        HttpRequests.postRequest(
                ApiConfig.Endpoint.GET_VIDEO_CATEGORY,
                null,
                new BaseResponseHandler<List<FocusTabItemBean>>() {
                    @Override
                    public void onSuccess(List<FocusTabItemBean> data) {
                        if (view != null) view.showVideoCategories(data);
                    }

                    @Override
                    public void onResultCode(int errorCode, String msg) {
                        // This error-code path both informs the view and logs, whereas the search
                        // and submission presenters only log it.
                        if (view != null) view.showCategoryError(errorCode, msg);
                        Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        if (view != null) view.showCategoryFailure(e, message);
                    }

                    @Override
                    public Observable<ResultBean<List<FocusTabItemBean>>> request(String url, RequestBody params) {
                        // Only url is passed to this call. params is not used.
                        return RetrofitManager.createService(VideoService.class).getFocusTabs(url);
                    }
                },
                view);
    }

    @Override
    public void release() {
        this.view = null;
    }
}
