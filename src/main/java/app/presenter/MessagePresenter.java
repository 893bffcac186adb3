/*
 * Loads the message list one page at a time for a MessageView and passes either the page or the
 * error back to it. loadMessagePage posts the page number and a time value through
 * HttpRequests.postRequest, with a handler whose request method picks
 * MessageService.getMessageList. Release clears the view so late callbacks are ignored.
 */
package app.presenter;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.MessageItemBean;

import app.network.BaseResponseHandler;
import app.network.HttpRequests;
import app.network.api.MessageService;
import app.network.client.RetrofitManager;
import app.api.endpoint.ApiConfig;
import app.util.Logger;
import app.presenter.view.MessageView;

import okhttp3.RequestBody;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessagePresenter implements app.presenter.view.MessagePresenter {
    public MessageView view;

    public MessagePresenter(MessageView view) {
        this.view = view;
        view.attachPresenter(this);
    }

    @Override
    public void loadMessagePage(final int page) {
        HashMap<String, Object> dataMap = new HashMap<>();
        // Unlike the other list requests in these presenters, no user_id is added; only page and
        // time are sent.
        dataMap.put("page", page);
        dataMap.put("time", String.valueOf(System.currentTimeMillis()));
        HttpRequests.postRequest(ApiConfig.Endpoint.GET_MESSAGE, dataMap,
                new BaseResponseHandler<List<MessageItemBean>>() {

                    @Override
                    public Observable<ResultBean<List<MessageItemBean>>> request(String url, RequestBody params) {
                        return RetrofitManager.createService(MessageService.class).getMessageList(url, params);
                    }

                    @Override
                    public void onSuccess(List<MessageItemBean> data) {
                        if (view != null) {
                            // A null payload becomes an empty list, so showMessages always gets a
                            // list along with the page that was requested.
                            if (data == null) {
                                data = new ArrayList<>();
                            }
                            view.showMessages(data, page);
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
                            view.showMessageError(error, msg);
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
