/*
 * Receives one page of comments with its page number, or a failure as a throwable plus message.
 */
package app.presenter.view;

import com.talbevio.news.common.network.model.MyCommentItemBean;

import app.presenter.base.MvpView;

import java.util.List;

public interface CommentListView extends MvpView<CommentListPresenter> {
    void showComments(List<MyCommentItemBean> comments, int page);

    void showCommentError(Throwable e, String message);
}
