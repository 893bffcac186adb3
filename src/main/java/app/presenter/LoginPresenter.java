/*
 * Signs a user in either with phone and password or through wxLogin with an open id and profile
 * fields, and shows a loading dialog for the length of each request. Both methods build a
 * parameter map, post it to their own endpoint and make the call through UserService.login. They
 * therefore share one response type, UserInfoBean, and the same view callbacks: dismissLoading
 * followed by showLoginUser or showLoginError. The dialog is opened without a null check, so these
 * calls must come before release; after release the callbacks skip the view.
 */
package app.presenter;

import app.api.endpoint.ApiConfig;
import app.network.BaseResponseHandler;
import app.network.HttpRequests;
import app.network.api.UserService;
import app.network.client.RetrofitManager;
import app.presenter.view.ProfilePresenter;
import app.presenter.view.ProfileView;
import app.util.Logger;
import app.util.Md5Utils;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.UserInfoBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import java.util.HashMap;

public class LoginPresenter implements ProfilePresenter {

    public ProfileView view;

    public LoginPresenter(ProfileView view) {
        this.view = view;
        this.view.attachPresenter(this);
    }

    @Override
    public void login(String phone, String password) {
        // Opening the dialog first means every exit path must close it; onSuccess and onFailure
        // both do, but only while the view is attached.
        view.showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // The password is sent as its Md5Utils.md5 digest, not as the typed text.
        params.put("password", Md5Utils.md5(password));
        // Epoch milliseconds as a string, added to every request this class makes.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        HttpRequests.postRequest(ApiConfig.Endpoint.LOGIN_USER, params, new BaseResponseHandler<UserInfoBean>() {

            @Override
            public void onResultCode(int errorCode, String msg) {
                Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public Observable<ResultBean<UserInfoBean>> request(String url, RequestBody params) {
                return RetrofitManager.createService(UserService.class).login(url, params);
            }

            @Override
            public void onSuccess(UserInfoBean object) {
                if (view != null) {
                    view.dismissLoading();
                    view.showLoginUser(object);
                }
            }

            @Override
            public void onFailure(Throwable t, String errorInfo) {
                if (view != null) {
                    view.dismissLoading();
                    view.showLoginError(t, errorInfo);
                }
            }
        }, view);
    }

    @Override
    public void wxLogin(String openId, String userName, String userAvatar, String gender) {
        // Same precondition as login: the view must still be attached, because it is used without
        // a null check.
        view.showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        // Keys are used as they stand, including nike_name and sex; each value is put in as
        // passed, null included.
        params.put("openid", openId);
        params.put("nike_name", userName);
        params.put("user_photo", userAvatar);
        params.put("sex", gender);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        HttpRequests.postRequest(ApiConfig.Endpoint.WX_LOGIN, params, new BaseResponseHandler<UserInfoBean>() {

            @Override
            public void onResultCode(int errorCode, String msg) {
                Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public Observable<ResultBean<UserInfoBean>> request(String url, RequestBody params) {
                // Same UserService.login call as the phone login; only the url from WX_LOGIN and
                // the body differ.
                return RetrofitManager.createService(UserService.class).login(url, params);
            }

            @Override
            public void onSuccess(UserInfoBean object) {
                if (view != null) {
                    view.dismissLoading();
                    // The view receives the same UserInfoBean type as for a phone login, so one
                    // display path serves both.
                    view.showLoginUser(object);
                }
            }

            @Override
            public void onFailure(Throwable t, String errorInfo) {
                if (view != null) {
                    view.dismissLoading();
                    view.showLoginError(t, errorInfo);
                }
            }
        }, view);
    }

    @Override
    public void release() {
        // Loading dialogs still open at this point are no longer dismissed by the callbacks.
        view = null;
    }
}
