/*
 * Sends a user submission. submit shows the loading dialog, builds a map of required and optional
 * fields, and posts it through HttpRequests.postRequest to the submission endpoint. The anonymous
 * handler builds the call with GenericPostService.post and reports the outcome to the view.
 * release sets view to null, so later callbacks skip it.
 */
package app.presenter;

import android.text.TextUtils;

import com.talbevio.news.base.ResultBean;

import app.api.endpoint.ApiConfig;
import app.network.BaseResponseHandler;
import app.network.HttpRequests;
import app.network.api.GenericPostService;
import app.network.client.RetrofitManager;
import app.presenter.view.SubmissionPresenter;
import app.presenter.view.SubmissionView;
import app.util.Logger;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;

public class SubmissionPresenterImpl implements SubmissionPresenter {
    private SubmissionView view;

    /**
     * Attaches itself to the view immediately, so a null view fails here.
     */
    public SubmissionPresenterImpl(SubmissionView view) {
        this.view = view;
        view.attachPresenter(this);
    }

    @Override
    public void release() {
        this.view = null;
    }

    @Override
    public void submit(String userName, String title, String content, ArrayList<String> images, ArrayList<String> videos, String type, String contactInfo) {
        view.showLoadingDialog();
        HashMap<String, Object> param = new HashMap<>();
        param.put("user_name", userName);
        // TextUtils.isEmpty is true for both null and "", so title, content and contact info are
        // sent only when they hold text.
        if (!TextUtils.isEmpty(title)) param.put("title", title);
        if (!TextUtils.isEmpty(content)) param.put("content", content);
        // The lists are checked only for null, so an empty list is still sent. Videos go under the
        // key "video".
        if (images != null) param.put("images", images);
        if (videos != null) param.put("video", videos);
        if (!TextUtils.isEmpty(contactInfo)) param.put("contact_info", contactInfo);
        // userName and type are put in every case, even when null, since HashMap accepts null
        // values.
        param.put("type", type);
        param.put("time", String.valueOf(System.currentTimeMillis()));
        HttpRequests.postRequest(
                ApiConfig.Endpoint.USER_SUBMISSION,
                param,
                new BaseResponseHandler<Object>() {
                    // The returned data is ignored; success is signalled by onSubmitted alone.
                    @Override
                    public void onSuccess(Object data) {
                        if (view != null) {
                            view.dismissLoading();
                            view.onSubmitted();
                        }
                    }

                    @Override
                    public void onResultCode(int errorCode, String msg) {
                        // Only logs the code and message; the view is not told.
                        Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        if (view != null) {
                            view.dismissLoading();
                            view.onSubmitFailed(e, message);
                        }
                    }

                    @Override
                    public Observable<ResultBean<Object>> request(String url, RequestBody params) {
                        return RetrofitManager.createService(GenericPostService.class).post(url, params);
                    }
                },
                view);
    }
}
