package app.presenter.view;

import app.presenter.base.Releasable;

/**
 * Loads status by type, sets it explicitly, or sends a zan.
 */
public interface ZanPresenter extends Releasable {
    void loadZanStatus(int type);

    void setZanStatus(String uid, String id, int code, boolean status);

    void zanNews(int type, String uid, String id);
}
