package app.presenter.view;

import app.presenter.base.Releasable;

/**
 * Submits a report for itemId with content and extra info.
 */
public interface ReportPresenter extends Releasable {

    void submitReport(String otherInfo, String itemId, String content);
}
