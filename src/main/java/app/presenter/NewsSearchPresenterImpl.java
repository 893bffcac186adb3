/*
 * Runs a paged news search. searchNews shows the loading dialog, builds a parameter map and passes
 * it, with an anonymous BaseResponseHandler, to HttpRequests.postRequest for the search endpoint.
 * The handler's request method builds the call through SearchService, and its callbacks send
 * results back to the view. The view field is the only shared state: release clears it, and every
 * callback that touches the view checks it for null first.
 */
package app.presenter;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.SearchResultItemBean;

import app.api.endpoint.ApiConfig;
import app.network.BaseResponseHandler;
import app.network.HttpRequests;
import app.network.api.SearchService;
import app.network.client.RetrofitManager;
import app.presenter.view.NewsSearchPresenter;
import app.presenter.view.NewsSearchView;
import app.util.Logger;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.List;

public class NewsSearchPresenterImpl implements NewsSearchPresenter {
    private NewsSearchView view;

    /**
     * Registers itself with the view at once, so view must be non-null here.
     */
    public NewsSearchPresenterImpl(NewsSearchView view) {
        this.view = view;
        view.attachPresenter(this);
    }

    @Override
    public void searchNews(final int page, String keyWord) {
        // view is used here without a null check, so this must not be called after release.
        view.showLoadingDialog();
        HashMap<String, Object> param = new HashMap<>();
        param.put("key_word", keyWord);
        param.put("page", page);
        param.put("time", String.valueOf(System.currentTimeMillis()));
        HttpRequests.postRequest(
                ApiConfig.Endpoint.SEARCH_RESULT,
                param,
                new BaseResponseHandler<List<SearchResultItemBean>>() {

                    @Override
                    public void onSuccess(List<SearchResultItemBean> data) {
                        if (view != null) {
                            view.dismissLoading();
                            // page is final so this callback can hand back the same page number
                            // the request was made for.
                            view.showSearchResults(data, page);
                        }
                    }

                    @Override
                    public void onResultCode(int errorCode, String msg) {
                        // Only logs; neither dismissLoading nor any other view method is called on
                        // this path.
                        Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        if (view != null) {
                            view.dismissLoading();
                            view.showSearchError(e, message);
                        }
                    }

                    @Override
                    public Observable<ResultBean<List<SearchResultItemBean>>> request(String url, RequestBody params) {
                        return RetrofitManager.createService(SearchService.class).searchResults(url, params);
                    }
                },
                view);
    }

    @Override
    public void release() {
        this.view = null;
    }

}
