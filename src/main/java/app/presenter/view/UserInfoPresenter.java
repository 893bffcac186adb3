package app.presenter.view;

import app.presenter.base.Releasable;

/**
 * Avatar upload and profile update. gender is passed as a String.
 */
public interface UserInfoPresenter extends Releasable {
    void uploadAvatar(String avatarUrl);

    void updateUserInfo(String nickName, String avatarUrl, String gender);
}
