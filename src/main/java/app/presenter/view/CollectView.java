package app.presenter.view;

import app.presenter.base.MvpView;

/**
 * Success reports a code and message. Errors carry only a message.
 */
public interface CollectView extends MvpView<CollectPresenter> {
    
    void showCollectSuccess(int code, String msg);
    
    void showCollectError(String msg);
}
