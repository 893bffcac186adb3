/*
 * Receives the category tabs, an error code with message, or a throwable with message, each
 * through its own callback.
 */
package app.presenter.view;

import com.talbevio.news.common.network.model.FocusTabItemBean;

import app.presenter.base.MvpView;

import java.util.List;

public interface VideoCategoryView extends MvpView<VideoCategoryPresenter> {
    void showVideoCategories(List<FocusTabItemBean> tabs);

    void showCategoryError(int errorCode, String msg);

    void showCategoryFailure(Throwable e, String message);
}
