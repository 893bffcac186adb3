/*
 * Manages a search screen's recent-query list and its hot words. The history is an in-memory list,
 * newest first, loaded from preferences once when the presenter is built. Every change writes the
 * whole list back with PrefsHelper.putObject under AppConstants.searchHistoryKey and then shows it
 * again. Hot words come from a separate network request handled like the other presenters'
 * requests.
 */
package app.presenter;

import com.google.gson.reflect.TypeToken;
import com.talbevio.news.MyApp;
import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.SearchHotWordItemBean;

import app.config.AppConstants;
import app.network.BaseResponseHandler;
import app.network.HttpRequests;
import app.network.api.SearchService;
import app.network.client.RetrofitManager;
import app.api.endpoint.ApiConfig;
import app.util.Logger;
import app.util.PrefsHelper;
import app.presenter.view.SearchHistoryView;

import okhttp3.RequestBody;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchHistoryPresenter implements app.presenter.view.SearchHistoryPresenter {
    public SearchHistoryView view;
    /**
     * 最多保存9个搜索历史记录
     */
    public ArrayList<String> searchHistory;

    public SearchHistoryPresenter(SearchHistoryView view) {
        this.view = view;
        view.attachPresenter(this);
        // Loading in the constructor means the view is shown the stored history before any other
        // method runs.
        loadSearchHistory();
    }

    @Override
    public void loadHotWords() {
        // null is passed as the parameter map, and request ignores params, calling getHotWords
        // with the url alone.
        HttpRequests.postRequest(ApiConfig.Endpoint.GET_HOT_WORD, null,
                new BaseResponseHandler<List<SearchHotWordItemBean>>() {

                    @Override
                    public Observable<ResultBean<List<SearchHotWordItemBean>>> request(String url, RequestBody params) {
                        return RetrofitManager.createService(SearchService.class).getHotWords(url);
                    }

                    @Override
                    public void onSuccess(List<SearchHotWordItemBean> data) {
                        if (view != null) {
                            // The list is passed on as received, without turning null into an
                            // empty list.
                            view.showHotWords(data);
                        }
                    }

                    @Override
                    public void onResultCode(int errorCode, String msg) {
                        Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
                    }

                    @Override
                    public void onFailure(Throwable error, String msg) {
                        if (view != null) {
                            view.showHotWordsError(error, msg);
                        }
                    }
                }, view);
    }

    @Override
    public void deleteSearchHistory(String word) {
        // remove(Object) drops the first equal entry; a word that is not in the list leaves it
        // unchanged, yet it is still written back and shown.
        searchHistory.remove(word);
        PrefsHelper.putObject(MyApp.getInstance(), AppConstants.searchHistoryKey, searchHistory);
        view.showSearchHistory(searchHistory);
    }

    @Override
    public void saveSearchHistory(String word) {
        // Removing first and then inserting at index 0 moves an existing word to the front instead
        // of duplicating it. With 9 entries and a new word the list reaches 10, and the entry at
        // index 9, the oldest, is dropped; saving a word already present keeps the size at 9.
        searchHistory.remove(word);
        searchHistory.add(0, word);
        // Checked once per call, so a list loaded with more than 9 entries shrinks by only one
        // entry per save.
        if (searchHistory.size() > 9) {
            searchHistory.remove(9);
        }
        PrefsHelper.putObject(MyApp.getInstance(), AppConstants.searchHistoryKey, searchHistory);
        view.showSearchHistory(searchHistory);
    }

    @Override
    public void clearSearchHistory() {
        // The emptied list is stored as well, so the cleared state survives a restart.
        searchHistory.clear();
        PrefsHelper.putObject(MyApp.getInstance(), AppConstants.searchHistoryKey, searchHistory);
        view.showSearchHistory(searchHistory);
    }

    private void loadSearchHistory() {
        // On the constructor call the field is still null, so this branch always runs there.
        if (searchHistory == null) {
            // The TypeToken carries the generic ArrayList<String> type so Gson-style reading can
            // rebuild the stored value as a list of strings.
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            searchHistory = (ArrayList<String>) PrefsHelper.getObjectByType(MyApp.getInstance(), AppConstants.searchHistoryKey, type);
            // When getObjectByType returns null, the history starts as an empty list.
            if (searchHistory == null) {
                searchHistory = new ArrayList<>();
            }
            view.showSearchHistory(searchHistory);
        }
    }

    @Override
    public void release() {
        // Only the history is dropped here; the view reference is kept.
        searchHistory = null;
    }
}
