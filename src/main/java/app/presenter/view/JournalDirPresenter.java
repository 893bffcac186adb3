package app.presenter.view;

import app.presenter.base.Releasable;

/**
 * Loads a directory for the given string argument.
 */
public interface JournalDirPresenter extends Releasable {
    void loadDirectory(String s);
}
