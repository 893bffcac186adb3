package app.presenter.view;

import com.talbevio.news.common.network.model.UserInfoBean;

import app.presenter.base.MvpView;

/**
 * Verify code failures and password reset failures are reported through separate callbacks.
 */
public interface LoginView extends MvpView<LoginPresenter> {
    void showVerifyCodeError(Throwable e, String message);

    void showFindPasswordError(Throwable e, String message);

    void showPasswordFound(UserInfoBean user);

    void showVerifyCodeSent();
}
