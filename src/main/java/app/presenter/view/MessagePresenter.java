/*
 * Presenter contract with one call: load a page of messages.
 */
package app.presenter.view;

import app.presenter.base.Releasable;

public interface MessagePresenter extends Releasable {
    void loadMessagePage(int page);
}
