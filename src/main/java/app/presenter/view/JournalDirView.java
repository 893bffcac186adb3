/*
 * showDirectory takes an error code and message, not directory data; the directory itself arrives
 * through showJournalDir.
 */
package app.presenter.view;

import com.talbevio.news.common.network.model.JournalDirBean;

import app.presenter.base.MvpView;

public interface JournalDirView extends MvpView<JournalDirPresenter> {
    void showJournalDir(JournalDirBean journalDirBean);

    void showDirectoryFailure(Throwable e, String message);

    void showDirectory(int errorCode, String msg);
}
