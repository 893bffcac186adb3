/*
 * Submit outcome: success with no data, or a throwable plus message.
 */
package app.presenter.view;

import app.presenter.base.MvpView;

public interface SubmissionView extends MvpView<SubmissionPresenter> {
    void onSubmitted();

    void onSubmitFailed(Throwable e, String message);
}
