/*
 * Presenter contract with one call: load a page of comments.
 */
package app.presenter.view;

import app.presenter.base.Releasable;

public interface CommentListPresenter extends Releasable {
    void loadCommentPage(int page);
}
