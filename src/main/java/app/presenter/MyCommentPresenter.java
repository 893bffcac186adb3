/*
 * Loads the current user's comment list one page at a time for a CommentListView and passes the
 * page or the error back. loadCommentPage posts user_id, page and time through
 * HttpRequests.postRequest, with a handler whose request method picks
 * MyCommentService.getMyCommentList. Release clears the view so callbacks that arrive later do
 * nothing.
 */
package app.presenter;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.MyCommentItemBean;

import app.network.BaseResponseHandler;
import app.network.HttpRequests;
import app.network.api.MyCommentService;
import app.network.client.RetrofitManager;
import app.api.endpoint.ApiConfig;
import app.util.Logger;
import app.presenter.view.CommentListPresenter;
import app.presenter.view.CommentListView;

import okhttp3.RequestBody;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCommentPresenter implements CommentListPresenter {
    public CommentListView view;

    public MyCommentPresenter(CommentListView view) {
        this.view = view;
        view.attachPresenter(this);
    }

    @Override
    public void loadCommentPage(final int page) {
        HashMap<String, Object> dataMap = new HashMap<>();
        // The current ApiConfig.userId is sent together with the page number and time.
        dataMap.put("user_id", ApiConfig.userId);
        dataMap.put("page", page);
        dataMap.put("time", String.valueOf(System.currentTimeMillis()));
        HttpRequests.postRequest(ApiConfig.Endpoint.GET_COMMENT, dataMap,
                new BaseResponseHandler<List<MyCommentItemBean>>() {

                    @Override
                    public Observable<ResultBean<List<MyCommentItemBean>>> request(String url, RequestBody params) {
                        return RetrofitManager.createService(MyCommentService.class).getMyCommentList(url, params);
                    }

                    @Override
                    public void onSuccess(List<MyCommentItemBean> data) {
                        if (view != null) {
                            // A null payload becomes an empty list, so showComments always
                            // receives a list along with the page that was asked for.
                            if (data == null) {
                                data = new ArrayList<>();
                            }
                            view.showComments(data, page);
                        }
                    }

                    @Override
                    public void onResultCode(int errorCode, String msg) {
                        // A reply routed here is only logged and never reaches the view.
                        Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
                    }

                    @Override
                    public void onFailure(Throwable error, String msg) {
                        if (view != null) {
                            view.showCommentError(error, msg);
                        }
                    }
                }, view);
    }

    @Override
    public void release() {
        // Requests already sent still complete, but the null checks in the callbacks keep them
        // away from the screen.
        view = null;
    }
}
