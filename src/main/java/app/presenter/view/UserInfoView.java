package app.presenter.view;

import com.talbevio.news.common.network.model.UserInfoBean;

import app.presenter.base.MvpView;

/**
 * Errors while sending the verify code and errors while registering go to separate callbacks.
 */
public interface UserInfoView extends MvpView<UserInfoPresenter> {
    void showRegistered(UserInfoBean userInfo);

    void showVerifyCodeError(Throwable e, String message);
    
    void showRegisterError(Throwable e, String message);

    void showVerifyCodeSent();
}
