/*
 * Requests a journal directory keyed by a birthday string and reports the outcome to the view
 * along three separate paths: result codes, parsed data and failures. loadDirectory builds the
 * parameter map and posts it. The handler forwards the url and body to
 * JournalService.getJournalDir, and each callback checks the shared view field, which release
 * clears.
 */
package app.presenter;

import app.api.endpoint.ApiConfig;
import app.network.BaseResponseHandler;
import app.network.HttpRequests;
import app.network.api.JournalService;
import app.network.client.RetrofitManager;
import app.presenter.view.JournalDirView;
import app.util.Logger;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.JournalDirBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import java.util.HashMap;

public class JournalDirPresenter implements app.presenter.view.JournalDirPresenter {

    public JournalDirView view;

    public JournalDirPresenter(JournalDirView view) {
        this.view = view;
        this.view.attachPresenter(this);
    }

    @Override
    public void loadDirectory(String birthday) {
        HashMap<String, Object> params = new HashMap<>();
        // birthday is sent as passed, with no parsing or validation here.
        params.put("birthday", birthday);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        HttpRequests.postRequest(ApiConfig.Endpoint.GET_JOURNAL_DIR, params, new BaseResponseHandler<JournalDirBean>() {
            @Override
            public void onResultCode(int errorCode, String msg) {
                if (view != null) {
                    // Result codes reach the view through showDirectory and are then logged;
                    // parsed data goes to showJournalDir instead.
                    view.showDirectory(errorCode, msg);
                }
                Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public Observable<ResultBean<JournalDirBean>> request(String url, RequestBody params) {
                return RetrofitManager.createService(JournalService.class).getJournalDir(url, params);
            }

            @Override
            public void onSuccess(JournalDirBean object) {
                if (view != null) {
                    view.showJournalDir(object);
                }
            }

            @Override
            public void onFailure(Throwable t, String errorInfo) {
                if (view != null) {
                    // Exceptions and error text go to a third view method, kept apart from result
                    // codes.
                    view.showDirectoryFailure(t, errorInfo);
                }
            }
        }, view);
    }

    @Override
    public void release() {
        // After this every callback skips the view, so a late directory response is dropped.
        view = null;
    }

}
