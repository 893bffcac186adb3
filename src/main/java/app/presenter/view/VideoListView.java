package app.presenter.view;

import com.talbevio.news.common.network.model.VideoItemBean;

import java.util.List;

/**
 * Server error codes go to showVideoRequestError, and thrown failures go to showVideoListFailure.
 */
public interface VideoListView extends NewsActionView<VideoListPresenter> {
    void showVideoRequestError(int errorCode, String msg);

    void showVideoList(List<VideoItemBean> videoItems, int page);

    void showVideoListFailure(Throwable e, String message);
}
