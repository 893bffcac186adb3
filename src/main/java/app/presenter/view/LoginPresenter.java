package app.presenter.view;

import app.presenter.base.Releasable;

/**
 * Sends a verify code to a phone, then logs in with phone, code and userId.
 */
public interface LoginPresenter extends Releasable {

    void sendVerifyCode(String phone);

    void loginWithPhone(String phone, String code, String userId);
}
