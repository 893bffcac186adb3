/*
 * Presenter contract with one call: load journal detail items for a string id.
 */
package app.presenter.view;

import app.presenter.base.Releasable;

public interface JournalDetailPresenter extends Releasable {
    void loadJournalDetail(String id);
}
