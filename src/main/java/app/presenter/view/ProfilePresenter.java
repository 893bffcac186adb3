package app.presenter.view;

import app.presenter.base.Releasable;

/**
 * Updates one field by name, or saves mobile, email, address and qq together.
 */
public interface ProfilePresenter extends Releasable {
    void updateField(String field, String value);
    void saveProfile(String mobile, String email, String address, String qq);
}
