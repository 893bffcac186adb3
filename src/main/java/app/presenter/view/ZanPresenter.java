package app.presenter.view;

import app.presenter.base.Releasable;

/**
 * Loads a page of the user's collects, keeps a news item's zan or collect flag, or deletes a collect.
 */
public interface ZanPresenter extends Releasable {
    void loadCollectList(int page);

    void setZanStatus(String newsId, String type, int kind, boolean status);

    void deleteCollect(int position, String newsId, String type);
}
