package app.presenter.view;

import app.presenter.base.Releasable;

import java.util.ArrayList;

/**
 * Publishes the user's feedback: the user, an image list and the content.
 */
public interface PublishPresenter  extends Releasable {
    void publish(String userName, ArrayList<String> images, String content);
}
