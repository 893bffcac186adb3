/*
 * View for FocusCachePresenter: a focus list with its page, an error code with message, or a
 * throwable with message.
 */
package app.presenter.view;

import com.talbevio.news.common.network.model.FocusListBean;

import app.presenter.base.MvpView;

public interface FocusView extends MvpView<FocusCachePresenter> {
    void showFocusList(FocusListBean focusList, int page);

    void showFocusError(int errorCode, String msg);

    void showFocusException(Throwable e, String message);
}
