/*
 * Presenter contract with one call: search by page number and text.
 */
package app.presenter.view;

import app.presenter.base.Releasable;

public interface NewsSearchPresenter extends Releasable {
    void searchNews(int page, String text);
}
