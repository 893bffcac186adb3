package app.presenter.view;

import app.presenter.base.Releasable;

/**
 * Sends a verify code to a phone, and registers with phone, password and code.
 */
public interface UserInfoPresenter extends Releasable {
    void sendVerifyCode(String phone);

    void register(String phone, String password, String code);
}
