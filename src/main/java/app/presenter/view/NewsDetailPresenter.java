package app.presenter.view;

/**
 * Adds loading the news counts and sending a comment to the shared like and collect actions.
 */
public interface NewsDetailPresenter extends NewsActionPresenter {
    void sendComment(String newsId, String title, String content, String type);

    void loadNewsStatus(String newsId, String type);
}
