/*
 * Publish outcome: success with no data, or a throwable plus message.
 */
package app.presenter.view;

import app.presenter.base.MvpView;

public interface PublishView extends MvpView<PublishPresenter> {
    void onPublished();

    void onPublishFailed(Throwable e, String message);
}
