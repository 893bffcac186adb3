/*
 * Receives the list of journal detail items, or a failure as a throwable plus message.
 */
package app.presenter.view;

import com.talbevio.news.common.network.model.JournalDetailListItemBean;

import app.presenter.base.MvpView;

import java.util.List;

public interface JournalDetailView extends MvpView<JournalDetailPresenter> {
    void showJournalDetails(List<JournalDetailListItemBean> details);

    void showJournalError(Throwable e, String message);
}
