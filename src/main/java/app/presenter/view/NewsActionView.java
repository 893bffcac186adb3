package app.presenter.view;

import com.talbevio.news.common.network.model.NewsCollectZanStatusBean;

import app.presenter.base.MvpView;

/**
 * 公共新闻行为View
 */
public interface NewsActionView<T> extends MvpView<T> {
    /**
     * Collect and like results share one shape: kind, news id, result code and message.
     */
    void showCollectResult(int kind, String newsId, int code, String msg);

    void showZanStatus(NewsCollectZanStatusBean statusBean);

    void showCollectCancelled(int kind, String newsId);

    void showCancelCollectError(String msg);

    void showLikeResult(int kind, String newsId, int code, String msg);
}
