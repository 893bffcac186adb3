package app.presenter.view;

/**
 * Adds detail and status loading to the shared like, collect and comment actions.
 */
public interface NewsDetailPresenter extends NewsActionPresenter {
    void loadNewsDetail(String detailId, String userId, String category, String type);

    void loadNewsStatus(String detailId, String userId);
}
