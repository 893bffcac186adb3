package app.presenter.view;

import app.presenter.base.MvpView;

/**
 * Password change outcome: either success, or failure with its throwable.
 */
public interface ReportView extends MvpView<ReportPresenter> {
    void onPasswordModified();

    void onModifyPasswordError(Throwable e, String message);
}
