/*
 * Changes a password by posting the phone together with digests of the old and new passwords, and
 * wraps the request in the view's loading dialog. modifyPassword shows the dialog and builds the
 * map. The handler sends it through UserService.postUserAction, and both outcome callbacks dismiss
 * the dialog before reporting. release nulls the view so later callbacks skip it.
 */
package app.presenter;

import app.api.endpoint.ApiConfig;
import app.network.BaseResponseHandler;
import app.network.HttpRequests;
import app.network.api.UserService;
import app.network.client.RetrofitManager;
import app.presenter.view.ReportPresenter;
import app.presenter.view.ReportView;
import app.util.Logger;
import app.util.Md5Utils;

import com.talbevio.news.base.ResultBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import java.util.HashMap;

public class ResetPasswordPresenter implements ReportPresenter {

    public ReportView view;

    public ResetPasswordPresenter(ReportView view) {
        this.view = view;
        this.view.attachPresenter(this);
    }

    @Override
    public void modifyPassword(String phone, String newPassword, String oldPassword) {
        // Used without a null check, so modifyPassword must not run after release.
        view.showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // Both passwords go through Md5Utils.md5, the same digest login sends, so the old one is
        // compared in that form.
        params.put("password", Md5Utils.md5(newPassword));
        params.put("old_password", Md5Utils.md5(oldPassword));
        params.put("time", String.valueOf(System.currentTimeMillis()));
        HttpRequests.postRequest(ApiConfig.Endpoint.RESET_PASSWORD, params, new BaseResponseHandler<Object>() {

            @Override
            public void onResultCode(int errorCode, String msg) {
                Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public Observable<ResultBean<Object>> request(String url, RequestBody params) {
                // postUserAction is typed on Object; the content of a successful reply is not
                // used.
                return RetrofitManager.createService(UserService.class).postUserAction(url, params);
            }

            @Override
            public void onSuccess(Object object) {
                if (view != null) {
                    view.dismissLoading();
                    // The dialog is dismissed before the view is told the change succeeded.
                    view.onPasswordModified();
                }
            }

            @Override
            public void onFailure(Throwable t, String errorInfo) {
                if (view != null) {
                    view.dismissLoading();
                    view.onModifyPasswordError(t, errorInfo);
                }
            }
        }, view);
    }

    @Override
    public void release() {
        // After this, a pending reply no longer dismisses the dialog or reports its result.
        view = null;
    }
}
