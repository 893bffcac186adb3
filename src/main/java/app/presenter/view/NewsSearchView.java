/*
 * Receives one page of search results with its page number, or a throwable with message.
 */
package app.presenter.view;

import com.talbevio.news.common.network.model.SearchResultItemBean;

import app.presenter.base.MvpView;

import java.util.List;

public interface NewsSearchView extends MvpView<NewsSearchPresenter>{

    void showSearchResults(List<SearchResultItemBean> items, int page);

    void showSearchError(Throwable e, String message);
}
