package app.presenter.view;

import com.talbevio.news.common.network.model.CollectItemBean;

import app.presenter.base.MvpView;

import java.util.List;

/**
 * Pages of the collect list, the outcome of deleting a collect, and list load failures.
 */
public interface ZanView extends MvpView<ZanPresenter> {
    void showCollectList(List<CollectItemBean> items, int page);
    void showCollectDeleted(int position, String newsId);
    void showDeleteCollectError(String msg);
    void showCollectListError(Throwable e, String message);
}
