/*
 * Loads the item list of one journal period by its id and passes it to the view. loadJournalDetail
 * posts periodical_id with a timestamp. The handler's request method sends the url and body
 * through JournalService, and its callbacks report the list or the failure while the view is still
 * attached. Result codes are only logged.
 */
package app.presenter;

import app.api.endpoint.ApiConfig;
import app.network.BaseResponseHandler;
import app.network.HttpRequests;
import app.network.api.JournalService;
import app.network.client.RetrofitManager;
import app.presenter.view.JournalDetailView;
import app.util.Logger;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.JournalDetailListItemBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.List;

public class JournalDetailPresenter implements app.presenter.view.JournalDetailPresenter {

    public JournalDetailView view;

    public JournalDetailPresenter(JournalDetailView view) {
        this.view = view;
        this.view.attachPresenter(this);
    }

    @Override
    public void loadJournalDetail(String periodicalId) {
        HashMap<String, Object> params = new HashMap<>();
        // periodicalId is sent unchanged, with no validation here.
        params.put("periodical_id", periodicalId);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        HttpRequests.postRequest(ApiConfig.Endpoint.GET_JOURNAL_DETAIL_LIST, params, new BaseResponseHandler<List<JournalDetailListItemBean>>() {

            @Override
            public void onResultCode(int errorCode, String msg) {
                Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public Observable<ResultBean<List<JournalDetailListItemBean>>> request(String url, RequestBody params) {
                // The RequestBody is forwarded along with the url, so periodical_id and time reach
                // the service.
                return RetrofitManager.createService(JournalService.class).getJournalDetailList(url, params);
            }

            @Override
            public void onSuccess(List<JournalDetailListItemBean> object) {
                if (view != null) {
                    // The view gets the whole list at once, as received.
                    view.showJournalDetails(object);
                }
            }

            @Override
            public void onFailure(Throwable t, String errorInfo) {
                if (view != null) {
                    view.showJournalError(t, errorInfo);
                }
            }
        }, view);
    }

    @Override
    public void release() {
        // Late responses skip both showJournalDetails and showJournalError after this.
        view = null;
    }

}
