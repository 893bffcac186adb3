package app.presenter.view;

import app.presenter.base.Releasable;

import java.util.ArrayList;

/**
 * Publishes the user's input with an image list and contact info.
 */
public interface PublishPresenter  extends Releasable {
    void publish(String input, ArrayList<String> images, String contactInfo);
}
