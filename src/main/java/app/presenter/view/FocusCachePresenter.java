package app.presenter.view;

import com.talbevio.news.common.network.model.FocusListBannerItemBean;
import com.talbevio.news.common.network.model.FocusListItemBean;

import app.presenter.base.Releasable;

import java.util.List;

/**
 * Caches focus items and banners under a string id. The get methods read back what the save
 * methods stored. loadFocusList requests one page of a category from the server.
 */
public interface FocusCachePresenter extends Releasable {
    List<FocusListItemBean> getFocusList(String id);

    void saveFocusList(List<FocusListItemBean> focusItems, String id);

    void loadFocusList(int page, int categoryId);

    void saveBannerList(List<FocusListBannerItemBean> banners, String id);

    List<FocusListBannerItemBean> getBannerList(String id);
}
