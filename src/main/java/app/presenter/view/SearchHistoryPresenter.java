/*
 * Loads hot words, and saves, deletes by keyword, or clears all search history.
 */
package app.presenter.view;

import app.presenter.base.Releasable;

public interface SearchHistoryPresenter extends Releasable {
    void loadHotWords();

    void clearSearchHistory();

    void deleteSearchHistory(String keyWord);

    void saveSearchHistory(String keyWord);
}
