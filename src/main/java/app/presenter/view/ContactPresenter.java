package app.presenter.view;

import app.presenter.base.Releasable;

/**
 * Loads the contact info and deletes the user's account.
 */
public interface ContactPresenter extends Releasable {
    void loadContactInfo();

    void deleteAccount(String userId, String password);
}
