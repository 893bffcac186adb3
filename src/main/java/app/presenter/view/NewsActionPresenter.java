package app.presenter.view;

import app.presenter.base.Releasable;

/**
 * 新闻点赞、收藏、评论等公共行为处理
 */
public interface NewsActionPresenter extends Releasable {

    /**
     * Shared by detail and video list presenters. VideoListPresenterImpl leaves all four empty.
     */
    void collectNews(String infoId, String type);

    void likeNews(int code, String id, String extra);

    void cancelLikeNews(int code, String id, String extra);

    void sendNewsComment(int appId, String infoId, String content, String type, String category);
}
