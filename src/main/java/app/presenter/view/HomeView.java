/*
 * Receives the home tabs and title background, plus two error paths: a throwable with message from
 * loading tabs, and an integer code with message.
 */
package app.presenter.view;

import com.talbevio.news.common.network.model.FocusTabItemBean;
import com.talbevio.news.common.network.model.HomeTitleBgBean;

import app.presenter.base.MvpView;

import java.util.List;

public interface HomeView extends MvpView<HomePresenter> {
    void showTabs(List<FocusTabItemBean> tabs);

    void showTabError(Throwable e, String message);

    void showHomeError(int errorCode, String msg);

    void showTitleBg(HomeTitleBgBean titleBg);
}
