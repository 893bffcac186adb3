package app.presenter.view;

import app.presenter.base.Releasable;

/**
 * Logs in with phone and password, or with a WeChat account's openid, name, photo and gender.
 */
public interface ProfilePresenter extends Releasable {
    void login(String phone, String password);
    void wxLogin(String openId, String userName, String userAvatar, String gender);
}
