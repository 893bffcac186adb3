/*
 * Hot words arrive as beans with their own error callback; search history arrives as plain strings
 * and has no error callback.
 */
package app.presenter.view;

import com.talbevio.news.common.network.model.SearchHotWordItemBean;

import app.presenter.base.MvpView;

import java.util.List;

public interface SearchHistoryView extends MvpView<SearchHistoryPresenter> {
    void showHotWords(List<SearchHotWordItemBean> wordItemBeans);

    void showHotWordsError(Throwable e, String message);

    void showSearchHistory(List<String> histories);
}
