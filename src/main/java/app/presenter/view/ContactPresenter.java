package app.presenter.view;

import app.presenter.base.Releasable;

/**
 * Loads the saved contact info and submits a name and mobile number.
 */
public interface ContactPresenter extends Releasable {
    void loadContactInfo();

    void submitContact(String name, String mobile);
}
