package app.presenter.view;

import com.talbevio.news.common.network.model.UserInfoBean;

import app.presenter.base.MvpView;

/**
 * Errors while loading user info and errors while saving it go to separate callbacks.
 */
public interface UserInfoView extends MvpView<UserInfoPresenter> {
    void showUserInfo(UserInfoBean userInfo);

    void showUserInfoError(Throwable e, String message);
    
    void showSaveError(Throwable e, String message);

    void showSaveSuccess();
}
