package app.presenter.view;

import com.talbevio.news.common.network.model.UserInfoBean;

import app.presenter.base.MvpView;

/**
 * Receives the logged-in user, or a login failure with its throwable.
 */
public interface ProfileView extends MvpView<ProfilePresenter> {
    void showLoginUser(UserInfoBean user);
    
    void showLoginError(Throwable e, String message);
}
