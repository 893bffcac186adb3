package app.presenter.view;

import app.presenter.base.Releasable;

import java.util.ArrayList;

/**
 * Changes one item of the user's info, chosen by type; a new head photo comes as a list of paths.
 */
public interface CollectPresenter extends Releasable {

    void modifyInfo(int type, String content, ArrayList<String> images);
}
