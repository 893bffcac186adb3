package app.presenter.view;

import com.talbevio.news.common.network.model.NewsDetailBaseInfoBean;

/**
 * Detail results plus the shared action callbacks. Detail errors and status errors are reported
 * separately.
 */
public interface NewsDetailView extends NewsActionView<NewsDetailPresenter> {
    void showNewsDetail(NewsDetailBaseInfoBean baseInfo);

    void showNewsDetailError(Throwable e, String message);

    void showNewsStatusError(Throwable e, String message);

    void hideNewsLoading();
}
