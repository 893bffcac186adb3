package app.presenter.view;

import com.talbevio.news.common.network.model.NewsDetailBaseInfoBean;

/**
 * Counts from the server, the outcome of sending a comment, plus the shared action callbacks.
 */
public interface NewsDetailView extends NewsActionView<NewsDetailPresenter> {
    void showNewsDetail(NewsDetailBaseInfoBean baseInfo);

    void showSendCommentError(Throwable e, String message);

    void showNewsStatusError(Throwable e, String message);

    void showCommentSent();
}
