/*
 * Handles a forgot-password flow: first asking the server to send a verification code to a phone,
 * then submitting that code with a new password. The two calls are independent requests. The code
 * is not stored here, so the caller passes it back into findPassword. Each call uses its own
 * endpoint and UserService method and reports to the shared view, which release clears so that
 * late responses skip it. The class implements the LoginPresenter interface from the view package,
 * not the LoginPresenter class in this package.
 */
package app.presenter;

import app.api.endpoint.ApiConfig;
import app.network.BaseResponseHandler;
import app.network.HttpRequests;
import app.network.api.UserService;
import app.network.client.RetrofitManager;
import app.presenter.view.LoginPresenter;
import app.presenter.view.LoginView;
import app.util.Logger;
import app.util.Md5Utils;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.UserInfoBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import java.util.HashMap;

public class PasswordPresenter implements LoginPresenter {

    public LoginView view;

    public PasswordPresenter(LoginView view) {
        this.view = view;
        this.view.attachPresenter(this);
    }

    @Override
    public void sendVerifyCode(String phoneNumber) {
        // No loading dialog is shown for the code request, unlike findPassword.
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phoneNumber);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        HttpRequests.postRequest(ApiConfig.Endpoint.GET_VALIDATE_CODE, params, new BaseResponseHandler<Object>() {

            @Override
            public void onResultCode(int errorCode, String msg) {
                Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public Observable<ResultBean<Object>> request(String url, RequestBody params) {
                // postUserSetting is typed on Object, so only whether the call succeeds matters,
                // not its payload.
                return RetrofitManager.createService(UserService.class).postUserSetting(url, params);
            }

            @Override
            public void onSuccess(Object object) {
                if (view != null) {
                    // Tells the view the code was sent; any countdown or resend logic is up to the
                    // view.
                    view.showVerifyCodeSent();
                }
            }

            @Override
            public void onFailure(Throwable t, String errorInfo) {
                if (view != null) {
                    view.showVerifyCodeError(t, errorInfo);
                }
            }
        }, view);
    }

    @Override
    public void findPassword(String phoneNumber, String verifyCode, String password) {
        // Used without a null check, so findPassword must not be called after release.
        view.showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phoneNumber);
        // The new password is sent as its Md5Utils.md5 digest, the same transform
        // LoginPresenter.login applies, so a later login with the same text sends the same value.
        params.put("password", Md5Utils.md5(password));
        // The verification code goes as typed under validate_code.
        params.put("validate_code", verifyCode);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        HttpRequests.postRequest(ApiConfig.Endpoint.FIND_PASSWORD, params, new BaseResponseHandler<UserInfoBean>() {

            @Override
            public void onResultCode(int errorCode, String msg) {
                Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public Observable<ResultBean<UserInfoBean>> request(String url, RequestBody params) {
                return RetrofitManager.createService(UserService.class).findPassword(url, params);
            }

            @Override
            public void onSuccess(UserInfoBean object) {
                if (view != null) {
                    view.dismissLoading();
                    // On success the view receives a UserInfoBean, with the dialog already
                    // dismissed.
                    view.showPasswordFound(object);
                }
            }

            @Override
            public void onFailure(Throwable t, String errorInfo) {
                if (view != null) {
                    view.dismissLoading();
                    view.showFindPasswordError(t, errorInfo);
                }
            }
        }, view);
    }

    @Override
    public void release() {
        // Clears the view for both flows; a code request still in flight then finishes silently.
        view = null;
    }
}
