/*
 * Extended by NewsDetailPresenter and VideoListPresenter. The shown VideoListPresenterImpl leaves
 * every method here with an empty body.
 */
package app.presenter.view;

import app.presenter.base.Releasable;

/**
 * 新闻点赞、收藏、评论等公共行为处理
 */
public interface NewsActionPresenter extends Releasable {

    void loadZanStatus(String newsId, String type);

    void cancelCollectNews(int kind, String newsId, String type);

    void likeNews(int kind, String newsId, String type);

    void collectNews(int kind, String newsId, String newsTitle, String newsImg, String type);
}
