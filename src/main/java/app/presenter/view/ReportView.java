package app.presenter.view;

import app.presenter.base.MvpView;

/**
 * Report outcome: either success, or failure with its throwable.
 */
public interface ReportView extends MvpView<ReportPresenter> {
    void onReportSuccess();

    void onReportError(Throwable e, String message);
}
