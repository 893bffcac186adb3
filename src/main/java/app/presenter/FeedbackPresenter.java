/*
 * Submits a feedback message, with an optional list of images, to the server and drives the view's
 * loading dialog around the request. publish shows the dialog, builds the parameter map and posts
 * it. Whichever of onSuccess or onFailure runs dismisses the dialog before reporting the outcome.
 * release clears the view so late callbacks do nothing.
 */
package app.presenter;

import app.api.endpoint.ApiConfig;
import app.network.BaseResponseHandler;
import app.network.HttpRequests;
import app.network.api.GenericPostService;
import app.network.client.RetrofitManager;
import app.presenter.view.PublishPresenter;
import app.presenter.view.PublishView;
import app.util.Logger;

import com.talbevio.news.base.ResultBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedbackPresenter implements PublishPresenter {
    public PublishView view;

    public FeedbackPresenter(PublishView view){
        this.view=view;
        this.view.attachPresenter(this);
    }

    @Override
    public void publish(String userName,ArrayList<String> images,String content) {
        // Called without a null check, so publish must not run after release; both onSuccess and
        // onFailure dismiss this dialog.
        view.showLoadingDialog();
        HashMap<String,Object> params = new HashMap<>();
        params.put("user_name",userName);
        params.put("content",content);
        // A null images list omits the images key entirely, while an empty list is still put in.
        if (images!=null){
            params.put("images",images);
        }
        // Current time in milliseconds since the epoch, sent as a decimal string.
        params.put("time",String.valueOf(System.currentTimeMillis()));
        HttpRequests.postRequest(ApiConfig.Endpoint.SEND_FEEDBACK, params, new BaseResponseHandler<Object>() {
            @Override
            public void onResultCode(int errorCode, String msg) {
                Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public void onSuccess(Object object) {
                if (view != null) {
                    view.dismissLoading();
                    view.onPublished();
                }
            }

            @Override
            public void onFailure(Throwable t, String errorInfo) {
                if(view!=null){
                    view.dismissLoading();
                    view.onPublishFailed(t,errorInfo);
                }
            }

            @Override
            public Observable<ResultBean<Object>> request(String url, RequestBody params) {
                // Forwards the url and the body it is given to GenericPostService.post.
                return RetrofitManager.createService(GenericPostService.class).post(url, params);
            }
        }, this.view);
    }

    @Override
    public void release() {
        view = null;
    }
}
