/*
 * Adds video list loading and a per-category local cache to the shared news actions; saving
 * replaces a category's cache and getCachedVideos reads it back.
 */
package app.presenter.view;

import com.talbevio.news.common.network.model.VideoItemBean;

import java.util.List;

public interface VideoListPresenter extends NewsActionPresenter {
    void saveVideosForCategory(List<VideoItemBean> videos, String categoryId);

    void loadVideoStatus(List<VideoItemBean> videos, int page);

    List<VideoItemBean> getCachedVideos(String categoryId);

    void loadVideoList(int page, int categoryId);
}
