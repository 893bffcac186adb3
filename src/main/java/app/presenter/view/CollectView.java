package app.presenter.view;

import app.presenter.base.MvpView;

/**
 * Success reports the type and the new value. Errors carry only a message.
 */
public interface CollectView extends MvpView<CollectPresenter> {
    
    void showInfoModified(int type, String value);
    
    void showModifyInfoError(String msg);
}
