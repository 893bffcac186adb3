/*
 * Presenter contract with two load calls: title background and tab list.
 */
package app.presenter.view;

import app.presenter.base.Releasable;

public interface HomePresenter extends Releasable {
    void loadTitleBg();

    void loadTabs();
}
