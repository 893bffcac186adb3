package app.presenter.view;

import com.talbevio.news.common.network.model.UserInfoBean;

import app.presenter.base.MvpView;

/**
 * Receives the loaded profile, or a failure with its throwable.
 */
public interface ProfileView extends MvpView<ProfilePresenter> {
    void showProfile(UserInfoBean info);
    
    void showProfileError(Throwable e, String message);
}
