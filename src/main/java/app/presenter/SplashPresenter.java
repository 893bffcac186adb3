/*
 * Runs the splash screen's two startup requests: fetching the splash ad and checking for an app
 * update. Each posts through HttpRequests with a handler that picks a service method, passes a
 * successful result to the view if it is still attached, and logs result codes. Neither method
 * shows a loading dialog or touches the view before the response arrives. Neither depends on the
 * other's result, so they can be called in either order.
 */
package app.presenter;

import app.api.endpoint.ApiConfig;
import app.network.BaseResponseHandler;
import app.network.HttpRequests;
import app.network.api.HomeSplashService;
import app.network.api.UpdateVersionService;
import app.network.client.RetrofitManager;
import app.presenter.view.SplashView;
import app.util.Logger;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.SplashAdBean;
import com.talbevio.news.common.network.model.UpdateVersionBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import java.util.HashMap;

public class SplashPresenter implements app.presenter.view.SplashPresenter {

    public SplashView view;

    public SplashPresenter(SplashView view) {
        this.view = view;
        this.view.attachPresenter(this);
    }

    @Override
    public void loadSplashAd() {
        // No parameters are sent; request passes only the url to getSplashAd.
        HttpRequests.postRequest(ApiConfig.Endpoint.SPLASH_AD, null, new BaseResponseHandler<SplashAdBean>() {

            @Override
            public void onResultCode(int errorCode, String msg) {
                Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public Observable<ResultBean<SplashAdBean>> request(String url, RequestBody params) {
                return RetrofitManager.createService(HomeSplashService.class).getSplashAd(url);
            }

            @Override
            public void onSuccess(SplashAdBean object) {
                if (view != null) {
                    // The ad bean is handed over as received; displaying it and any timing are the
                    // view's concern.
                    view.showSplashAd(object);
                }
            }

            @Override
            public void onFailure(Throwable t, String errorInfo) {

            }
        }, view);
    }

    @Override
    public void checkVersion() {
        HashMap<String, Object> params = new HashMap<>();
        // version_type is a fixed string sent on every check, alongside the current epoch
        // milliseconds.
        params.put("version_type", "1");
        params.put("time", String.valueOf(System.currentTimeMillis()));
        HttpRequests.postRequest(ApiConfig.Endpoint.VERSION_INFO, params, new BaseResponseHandler<UpdateVersionBean>() {
            @Override
            public void onResultCode(int errorCode, String msg) {
                Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public Observable<ResultBean<UpdateVersionBean>> request(String url, RequestBody params) {
                // The body is forwarded, so version_type and time reach the server.
                return RetrofitManager.createService(UpdateVersionService.class).checkUpdate(url, params);
            }

            @Override
            public void onSuccess(UpdateVersionBean object) {
                if (view != null) {
                    // No comparison with the installed version happens here; the view gets the
                    // UpdateVersionBean as received.
                    view.showUpdateVersion(object);
                }
            }

            @Override
            public void onFailure(Throwable t, String errorInfo) {

            }
        }, view);
    }

    @Override
    public void release() {
        // Both splash callbacks skip the view after this, so a slow ad or version reply is
        // dropped.
        view = null;
    }
}
