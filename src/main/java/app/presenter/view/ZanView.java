package app.presenter.view;

import com.talbevio.news.common.network.model.CollectItemBean;

import app.presenter.base.MvpView;

import java.util.List;

/**
 * Results arrive as paged CollectItemBean lists. Failures are split into code and throwable.
 */
public interface ZanView extends MvpView<ZanPresenter> {
    void showCollectList(List<CollectItemBean> items, int page);
    void showZanFailure(int code, String msg);
    void showZanResult(String msg);
    void showZanError(Throwable e, String message);
}
