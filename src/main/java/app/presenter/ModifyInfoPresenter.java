/*
 * Sends a single profile change for the current user to MODIFY_INFO and reports the outcome to its
 * CollectView. A loading dialog goes up first and is dismissed on success or failure. The type
 * argument decides which one field is sent, and also which value the view receives back on
 * success.
 */
package app.presenter;

import com.talbevio.news.base.ResultBean;
import com.talbevio.news.common.network.model.ModifyInfoBean;

import app.network.BaseResponseHandler;
import app.network.HttpRequests;
import app.network.api.ModifyInfoService;
import app.network.client.RetrofitManager;
import app.api.endpoint.ApiConfig;
import app.util.Logger;
import app.presenter.view.CollectPresenter;
import app.presenter.view.CollectView;

import okhttp3.RequestBody;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

public class ModifyInfoPresenter implements CollectPresenter {
    public CollectView view;

    public ModifyInfoPresenter(CollectView view) {
        this.view = view;
        view.attachPresenter(this);
    }

    @Override
    public void modifyInfo(int type, String content, ArrayList<String> imgs) {
        view.showLoadingDialog();
        HashMap<String, Object> dataMap = new HashMap<>();
        // Only one field besides user_id and time is added; a type other than 0, 1 or 2 adds none,
        // so just user_id and time are posted.
        dataMap.put("user_id", ApiConfig.userId);
        // 0: avatar, 1: nickname, 2: sex
        if (type == 0) {
            // For the avatar the whole imgs list is stored in the map as the value, and content is
            // ignored.
            dataMap.put("user_photo", imgs);
        } else if (type == 1) {
            dataMap.put("nike_name", content);
        } else if (type == 2) {
            dataMap.put("sex", content);
        }
        dataMap.put("time", String.valueOf(System.currentTimeMillis()));
        HttpRequests.postRequest(ApiConfig.Endpoint.MODIFY_INFO, dataMap, new BaseResponseHandler<ModifyInfoBean>() {

            @Override
            public Observable<ResultBean<ModifyInfoBean>> request(String url, RequestBody params) {
                return RetrofitManager.createService(ModifyInfoService.class).modifyInfo(url, params);
            }

            @Override
            public void onSuccess(ModifyInfoBean data) {
                if (view != null) {
                    view.dismissLoading();
                    // For type 0 the view gets the photo value from the returned ModifyInfoBean
                    // via getUser_photo. For types 1 and 2 it gets back the same content that was
                    // sent, so a nickname change to "abc" is shown as "abc".
                    if (type == 0) {
                        view.showInfoModified(type, data.getUser_photo());
                    } else {
                        view.showInfoModified(type, content);
                    }
                }
            }

            @Override
            public void onResultCode(int errorCode, String msg) {
                // Only logged; the dialog stays as it is and the view is not told from this path.
                Logger.debug(getClass().getSimpleName(), "====errorCode==" + errorCode + "==msg===========" + msg);
            }

            @Override
            public void onFailure(Throwable error, String msg) {
                if (view != null) {
                    view.dismissLoading();
                    view.showModifyInfoError(msg);
                }
            }
        }, view);
    }

    @Override
    public void release() {
        // In-flight callbacks then find a null view and skip both dismissing and reporting.
        view = null;
    }
}
