/*
 * Presenter contract with one call: load the video category tabs.
 */
package app.presenter.view;

import app.presenter.base.Releasable;

public interface VideoCategoryPresenter extends Releasable {
    void loadVideoCategories();
}
