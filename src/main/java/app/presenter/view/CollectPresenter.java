package app.presenter.view;

import app.presenter.base.Releasable;

import java.util.ArrayList;

/**
 * Collects by type and id. cid carries a list of further ids.
 */
public interface CollectPresenter extends Releasable {

    void collect(int type, String id, ArrayList<String> cid);
}
