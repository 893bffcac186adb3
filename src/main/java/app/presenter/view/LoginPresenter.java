package app.presenter.view;

import app.presenter.base.Releasable;

/**
 * Sends a verify code to a phone, then sets a new password with phone, code and password.
 */
public interface LoginPresenter extends Releasable {

    void sendVerifyCode(String phone);

    void findPassword(String phone, String code, String password);
}
