package app.presenter.view;

import com.talbevio.news.common.network.model.NewsCollectZanStatusBean;

import app.presenter.base.MvpView;

/**
 * 公共新闻行为View
 */
public interface NewsActionView<T> extends MvpView<T> {
    /**
     * Comment and like results share one shape: code, message, count and an info string.
     */
    void showCommentResult(int code, String message, int count, String info);

    void showZanStatus(NewsCollectZanStatusBean statusBean);

    void showActionError(int code, String message);

    void showCollectResult(String msg);

    void showLikeResult(int code, String message, int count, String info);
}
