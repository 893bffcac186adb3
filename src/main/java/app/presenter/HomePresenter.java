/*
 * Fetches the home screen's category tabs and its title background from the server and hands them
 * to the view. Both methods post with no parameters through HttpRequests. Each uses an anonymous
 * BaseResponseHandler whose request method selects the service call and whose callbacks talk to
 * the shared view field. Tab loading reports result codes and failures to the view, while the
 * title background reports only success and logs result codes. release nulls the view so callbacks
 * after it do nothing.
 */
package app.presenter;

import app.api.endpoint.ApiConfig;
import app.network.BaseResponseHandler;
import app.network.HttpRequests;
import app.network.api.FocusService;
import app.network.api.HomeSplashService;
import app.network.client.RetrofitManager;
import app.presenter.view.HomeView;
import app.util.Logger;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.FocusTabItemBean;
import com.talbevio.news.common.network.model.HomeTitleBgBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import java.util.List;

public class HomePresenter implements app.presenter.view.HomePresenter {
    public HomeView view;

    public HomePresenter(HomeView view) {
        this.view = view;
        this.view.attachPresenter(this);
    }

    @Override
    public void loadTabs() {
        // The handler is typed on List<FocusTabItemBean>, so the whole tab list arrives in one
        // onSuccess call.
        HttpRequests.postRequest(ApiConfig.Endpoint.GET_NEWS_CATEGORY, null, new BaseResponseHandler<List<FocusTabItemBean>>() {

            @Override
            public void onResultCode(int errorCode, String msg) {
                if (view != null) {
                    // A non-success code reaches the view through showHomeError before it is
                    // logged.
                    view.showHomeError(errorCode, msg);
                }
                Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public Observable<ResultBean<List<FocusTabItemBean>>> request(String url, RequestBody params) {
                return RetrofitManager.createService(FocusService.class).getFocusTabs(url);
            }

            @Override
            public void onSuccess(List<FocusTabItemBean> object) {
                if (view != null) {
                    // The list is passed on as received, with no filtering or sorting here.
                    view.showTabs(object);
                }
            }

            @Override
            public void onFailure(Throwable t, String errorInfo) {
                if (view != null) {
                    view.showTabError(t, errorInfo);
                }
            }
        }, view);
    }

    @Override
    public void loadTitleBg() {
        HttpRequests.postRequest(ApiConfig.Endpoint.TITLE_BACKGROUD, null, new BaseResponseHandler<HomeTitleBgBean>() {

            @Override
            public void onResultCode(int errorCode, String msg) {
                Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public Observable<ResultBean<HomeTitleBgBean>> request(String url, RequestBody params) {
                // The title background comes from HomeSplashService, the same service
                // SplashPresenter uses for the splash ad.
                return RetrofitManager.createService(HomeSplashService.class).getHomeTitleBg(url);
            }

            @Override
            public void onSuccess(HomeTitleBgBean object) {
                if (view != null) {
                    view.showTitleBg(object);
                }
            }

            @Override
            public void onFailure(Throwable t, String errorInfo) {

            }
        }, view);
    }

    @Override
    public void release() {
        // After this, the three callbacks of each handler skip their view calls.
        view = null;
    }
}
