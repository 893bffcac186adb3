package app.presenter.view;

import app.presenter.base.Releasable;

/**
 * Changes the password: phone, new password, then the current password.
 */
public interface ReportPresenter extends Releasable {

    void modifyPassword(String phone, String newPassword, String oldPassword);
}
