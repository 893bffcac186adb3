package app.presenter.view;

import com.talbevio.news.common.network.model.FocusListBannerItemBean;
import com.talbevio.news.common.network.model.FocusListItemBean;

import app.presenter.base.Releasable;

import java.util.List;

/**
 * Caches focus items and banners under a string id. The get methods read back what the save
 * methods stored. timeStamp is an int here.
 */
public interface FocusCachePresenter extends Releasable {
    List<FocusListItemBean> getFocusList(String id);

    void saveFocusList(List<FocusListItemBean> focusItems, String id);

    void updateFocusPosition(int newLength, int timeStamp);

    void saveBannerList(List<FocusListBannerItemBean> banners, String id);

    List<FocusListBannerItemBean> getBannerList(String id);
}
