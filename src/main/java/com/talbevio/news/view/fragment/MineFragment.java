/*
 * Profile page that shows either the signed-in user's name and avatar or a login prompt, and sends
 * row taps to their screens. initData registers with EventBus and chooses the starting state from
 * the inherited userManager; later switches arrive as EventMessage codes 101 and 104, and
 * onDestroy unregisters. Five rows open their screen only for a signed-in user and otherwise open
 * login; settings opens in either case, and the avatar opens login only for a guest.
 */
package com.talbevio.news.view.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbevio.news.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.talbevio.news.common.network.model.UserInfoBean;
import com.talbevio.news.view.activity.AdviceActivity;
import com.talbevio.news.view.activity.AppSettingActivity;
import com.talbevio.news.view.activity.LoginActivity;
import com.talbevio.news.view.activity.MessageActivity;
import com.talbevio.news.view.activity.MyCollectActivity;
import com.talbevio.news.view.activity.MyCommentsActivity;
import com.talbevio.news.view.activity.MySubmissionActivity;

import app.news.core.base.BaseFragment;
import app.news.core.event.EventMessage;
import app.util.PrefsHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    @BindView(R.id.iv_head)
    public ImageView ivHead;

    @BindView(R.id.tv_name)
    public TextView tvName;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Registration is paired with EventBus.getDefault().unregister(this) in onDestroy; events arrive through onEvent.
        EventBus.getDefault().register(this);
        if(userManager.isLoggedIn()){
            showUserInfo();
        }else
            showGuestInfo();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the view updates below are allowed
     * even when the event is posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event){
        // 101 shows the signed-in user, 104 the guest state
        if(event.getCode() == 101){
            showUserInfo();
        }else if(event.getCode() == 104){
            showGuestInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching views that no longer exist.
        EventBus.getDefault().unregister(this);
    }

    public final void showUserInfo(){
        // Reads the stored UserInfoBean under the "user_info" key and uses it without a null
        // check, so that value must be saved before this runs for a signed-in user or on code 101.
        UserInfoBean infoBean = PrefsHelper.getObject(getContext(), "user_info", UserInfoBean.class);
        tvName.setText(infoBean.getNike_name());

        // Shows the default head while the photo loads, crops the photo to a circle and fades it
        // in.
        Glide
                .with(getContext())
                .load(infoBean.getUser_photo())
                .placeholder(R.drawable.default_head_pic)
                .circleCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivHead);
    }

    public final void showGuestInfo(){
        tvName.setText(R.string.please_login);
        // The guest avatar is the plain default picture with no circle crop.
        Glide
                .with(getContext())
                .load(R.drawable.default_head_pic)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivHead);
    }

    @OnClick(R.id.iv_head)
    public void clickHead(){
        // A signed-in user's tap on the avatar does nothing.
        if(!userManager.isLoggedIn())
            startActivity(LoginActivity.class);
    }

    @OnClick(R.id.rl_collection)
    public void goCollectionActivity(){
        if(userManager.isLoggedIn())
            startActivity(MyCollectActivity.class);
        else
            startActivity(LoginActivity.class);
    }

    @OnClick(R.id.rl_comments)
    public void goCommentsActivity(){
        if(userManager.isLoggedIn())
            startActivity(MyCommentsActivity.class);
        else
            startActivity(LoginActivity.class);
    }

    @OnClick(R.id.rl_submission)
    public void goSubmissionActivity(){
        if(userManager.isLoggedIn())
            startActivity(MySubmissionActivity.class);
        else
            startActivity(LoginActivity.class);
    }

    @OnClick(R.id.rl_msg)
    public void goMsgActivity(){
        if(userManager.isLoggedIn())
            startActivity(MessageActivity.class);
        else
            startActivity(LoginActivity.class);
    }


    @OnClick(R.id.rl_advice)
    public void goAdviceActivity(){
        if(userManager.isLoggedIn())
            startActivity(AdviceActivity.class);
        else
            startActivity(LoginActivity.class);
    }

    @OnClick(R.id.rl_system)
    public void goSystemActivity(){
        // Settings is the only row without a login check.
        startActivity(AppSettingActivity.class);
    }
}
