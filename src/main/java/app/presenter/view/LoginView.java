package app.presenter.view;

import com.talbevio.news.common.network.model.UserInfoBean;

import app.presenter.base.MvpView;

/**
 * Login failures and verify code failures are reported through separate callbacks.
 */
public interface LoginView extends MvpView<LoginPresenter> {
    void showLoginError(Throwable e, String message);

    void showVerifyError(Throwable e, String message);

    void showLoginUser(UserInfoBean user);

    void showLoginSuccess();
}
