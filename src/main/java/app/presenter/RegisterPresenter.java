/*
 * Handles sign-up for a UserInfoView in two steps. sendVerifyCode requests a validation code for a
 * phone number. register then submits the phone, a hashed password and that code, and passes the
 * returned user info to the view. Both post a parameter map through HttpRequests.postRequest with
 * a handler whose request method picks the UserService call. Neither shows a loading dialog, and
 * release clears the view so callbacks arriving afterwards are ignored.
 */
package app.presenter;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.UserInfoBean;

import app.network.BaseResponseHandler;
import app.network.HttpRequests;
import app.network.api.UserService;
import app.network.client.RetrofitManager;
import app.api.endpoint.ApiConfig;
import app.util.Logger;
import app.util.Md5Utils;
import app.presenter.view.UserInfoPresenter;
import app.presenter.view.UserInfoView;

import okhttp3.RequestBody;

import io.reactivex.Observable;

import java.util.HashMap;

public class RegisterPresenter implements UserInfoPresenter {
    public UserInfoView view;

    public RegisterPresenter(UserInfoView view) {
        this.view = view;
        view.attachPresenter(this);
    }

    @Override
    public void sendVerifyCode(String phone) {
        HashMap<String, Object> dataMap = new HashMap<>();
        // Only the phone number and time are posted; no user_id is included.
        dataMap.put("phone", phone);
        dataMap.put("time", String.valueOf(System.currentTimeMillis()));
        HttpRequests.postRequest(ApiConfig.Endpoint.GET_VALIDATE_CODE, dataMap,
                new BaseResponseHandler<Object>() {

                    @Override
                    public Observable<ResultBean<Object>> request(String url, RequestBody params) {
                        // The code request goes through postUserSetting; its payload is ignored,
                        // and success only calls showVerifyCodeSent with no data.
                        return RetrofitManager.createService(UserService.class).postUserSetting(url, params);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        if (view != null) {
                            view.showVerifyCodeSent();
                        }
                    }

                    @Override
                    public void onResultCode(int errorCode, String msg) {
                        // A reply routed here is only logged; the view is not told.
                        Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
                    }

                    @Override
                    public void onFailure(Throwable error, String msg) {
                        if (view != null) {
                            view.showVerifyCodeError(error, msg);
                        }
                    }
                }, view);
    }

    @Override
    public void register(String phone, String password, String code) {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("phone", phone);
        // The password never goes into the map as typed; only the value returned by Md5Utils.md5
        // is sent.
        dataMap.put("password", Md5Utils.md5(password));
        // The code is passed on as given, under validate_code, with no checks on it here.
        dataMap.put("validate_code", code);
        dataMap.put("time", String.valueOf(System.currentTimeMillis()));
        HttpRequests.postRequest(ApiConfig.Endpoint.REGISTER_USER, dataMap,
                new BaseResponseHandler<UserInfoBean>() {

                    @Override
                    public Observable<ResultBean<UserInfoBean>> request(String url, RequestBody params) {
                        return RetrofitManager.createService(UserService.class).register(url, params);
                    }

                    @Override
                    public void onSuccess(UserInfoBean data) {
                        if (view != null) {
                            // The UserInfoBean is handed to the view unchanged; this presenter
                            // neither stores it nor sets ApiConfig.userId.
                            view.showRegistered(data);
                        }
                    }

                    @Override
                    public void onResultCode(int errorCode, String msg) {
                        Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
                    }

                    @Override
                    public void onFailure(Throwable error, String msg) {
                        if (view != null) {
                            // The throwable and message reach the view as the handler supplied
                            // them.
                            view.showRegisterError(error, msg);
                        }
                    }
                }, view);
    }

    @Override
    public void release() {
        // Requests already sent still finish, but their callbacks find a null view and do nothing.
        view = null;
    }
}
