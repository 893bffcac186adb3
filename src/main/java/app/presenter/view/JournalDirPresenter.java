package app.presenter.view;

import app.presenter.base.Releasable;

/**
 * Loads the journal directory for the given year.
 */
public interface JournalDirPresenter extends Releasable {
    void loadDirectory(String birthday);
}
