/*
 * Shows the signed-in user's saved profile (head photo, nickname, sex) and lets each part be
 * changed through the presenter. Each change calls presenter.modifyInfo with a type code: 0 for
 * the photo, 1 for the nickname, 2 for the sex. The presenter answers through showInfoModified or
 * showModifyInfoError. A photo change runs as a chain: storage permission check, single-image
 * album pick, square Durban crop, then onActivityResult passes the cropped paths on. A success
 * updates the in-memory userInfo, stores it in prefs under "user_info" and posts event 101. The
 * nickname dialog uses nicknameInput, which initData must inflate before modifyName runs.
 */
package com.talbevio.news.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.manager.WrapperFactory;
import app.util.DoubleClickGuard;
import app.util.PrefsHelper;
import app.util.ToastUtils;
import app.news.core.event.EventMessage;
import app.presenter.view.CollectPresenter;
import app.presenter.view.CollectView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.talbevio.news.R;
import com.talbevio.news.base.BaseActivity;
import com.talbevio.news.common.network.model.UserInfoBean;
import com.talbevio.news.view.dialog.SexDialog;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * description:个人信息
 */
public class UserInfoActivity extends BaseActivity implements CollectView {

    @BindView(R.id.iv_head)
    public ImageView ivHead;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_sex)
    public TextView tvSex;

    public UserInfoBean userInfo;
    public CollectPresenter presenter;
    public SexDialog sexDialog;
    public AlertDialog nicknameDialog;
    public EditText nicknameInput;
 /**
  * Returns true only when both storage permissions are already held. Otherwise it shows an
  * explanation dialog whose confirm button starts the system request, and returns false so the
  * caller stops. The user then has to tap again after granting.
  */
 public final boolean checkStoragePermission()
 {
     String[] permissionArray={Manifest.permission.WRITE_EXTERNAL_STORAGE,
             Manifest.permission.READ_EXTERNAL_STORAGE};
    if (!EasyPermissions.hasPermissions(this,permissionArray))
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("申请权限");
        builder.setMessage("汽车人新闻需要使用读取手机存储权限才可以使用头像修改功能，请予以授权");
        builder.setPositiveButton(getString(R.string.text_confirm),(dialog, which) -> {
            requestStoragePermission(permissionArray,dialog,which);
        });
        builder.setNegativeButton(getString(R.string.permission_cancel), null);
        builder.show();
        return false;

    }
    return true;
 }

    /**
     * Request code 2 is the one onPermissionsDenied checks for when it offers the settings dialog.
     */
    private void requestStoragePermission(String[] permissionArray, DialogInterface dialog, int which) {
        EasyPermissions.requestPermissions(UserInfoActivity.this, getString(R.string.need_request_sd), 2, permissionArray);

    }

    /**
     * The presenter field stays null until this runs, and every modify call goes through it.
     */
    @Override
    public void attachPresenter(CollectPresenter presenter) {
        this.presenter=presenter;
    }

    /**
     * Success callback for any modifyInfo type; the value is the new photo URL, nickname or sex
     * code.
     */
    @Override
    public void showInfoModified(int type, String value) {

        ToastUtils.showShortToast(this,getString(R.string.modify_success));
        // Type codes shared with presenter.modifyInfo: 0 is the head photo, 1 the nickname, 2 the
        // sex. Any other type skips the switch but is still saved and announced below.
        switch (type)
        {
            case 0:
                userInfo.setUser_photo(value);
                // circleCrop shapes the photo round, and the default head picture is shown if the
                // new URL fails to load.
                Glide.with(this).load(value).error(R.drawable.default_head_pic).circleCrop().transition(DrawableTransitionOptions.withCrossFade()).into(ivHead);
                break;
            case 1:
                userInfo.setNike_name(value);
                tvName.setText(value);
                break;
            case 2:
                userInfo.setSex(value);
                // A stored sex of "1" shows the man label; any other value, including null, shows
                // the woman label.
                tvSex.setText(getString(TextUtils.equals(userInfo.getSex(),"1")?R.string.man:R.string.woman));
                break;
        }
        // The whole bean is written back, so the next initView reads the changed values from
        // prefs.
        PrefsHelper.putObject(this, "user_info", userInfo);
        // Event 101 carries no payload; subscribers must reload the user info themselves.
        EventBus.getDefault().post(new EventMessage(101, null));
    }

    @Override
    public void showModifyInfoError(String message) {

        ToastUtils.showShortToast(this, message);

    }
    /**
     * Starts the head-photo chain, but only when storage permission is already granted.
     */
    @OnClick(R.id.rl_head)
    public void modifyHead()
    {
        // This fast-click guard comes on top of the debouncing click listener set by the binding.
        if (DoubleClickGuard.isFastClick())
            return;
        boolean checkStorage=checkStoragePermission();
        if (!checkStorage)
        {
            return;
        }
        // The picked image comes back through the onResult callback, not through onActivityResult,
        // so request code 200 is never checked there.
        Album.image(UserInfoActivity.this)
                .singleChoice()
                .requestCode(200)
                .camera(true)
                .columnCount(3)
                .widget(Widget.newDarkBuilder(UserInfoActivity.this)
                        .title(R.string.change_head)
                        .statusBarColor(Color.BLACK)
                        .toolBarColor(getResources().getColor(R.color.color5))
                        .build())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int curResult, ArrayList<AlbumFile> result) {
                        Controller.Builder controllerBuilder = Controller.newBuilder();
                        controllerBuilder.enable(false);
                        controllerBuilder.rotation(true);
                        controllerBuilder.rotationTitle(true);
                        controllerBuilder.scale(true);
                        controllerBuilder.scaleTitle(true);
                        // Crops the first selected image to a 1:1 square of at most 500 by 500
                        // pixels as 90-quality JPEG in the app files directory. Request code 10 is
                        // the one onActivityResult waits for.
                        Durban.with(UserInfoActivity.this).statusBarColor(Color.BLACK).toolBarColor(UserInfoActivity.this.getResources().getColor(R.color.color5)).inputImagePaths(result.get(0).getPath()).outputDirectory(UserInfoActivity.this.getFilesDir().getAbsolutePath()).maxWidthHeight(500, 500).aspectRatio(1f, 1f).compressFormat(Durban.COMPRESS_JPEG).compressQuality(90).gesture(Durban.GESTURE_ALL).controller(controllerBuilder.build()).requestCode(10).start();

                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int curResult, String result) {

                    }
                })
                .start();
    }
    /**
     * Fills the shared input with the current nickname and puts the cursor at its end before
     * showing the dialog.
     */
    @OnClick(R.id.rl_name)
    public void modifyName()
    {
        if (DoubleClickGuard.isFastClick())
            return;
        if (userInfo!=null)
        {
            String nickName = userInfo.getNike_name();
            nicknameInput.setText(nickName);
            nicknameInput.setSelection(nickName.length());
        }
        // The dialog is built once and then shown again, keeping the same input view and confirm
        // listener.
        if (nicknameDialog==null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.modify_nickname);
            builder.setView(nicknameInput);
            builder.setPositiveButton(getString(R.string.text_confirm),new DialogInterface.OnClickListener()
            {   public void onClick(DialogInterface dialog, int witch)
            {
                String nikeName = nicknameInput.getText().toString();
                // An empty entry only shows a toast and sends nothing, though the AlertDialog
                // button still closes the dialog.
                if (TextUtils.isEmpty(nikeName))
                {
                    ToastUtils.showShortToast(UserInfoActivity.this,getString(R.string.please_input_nickname));
                    return;
                }
                // Type 1 with the nickname text and no photo list.
                presenter.modifyInfo(1,nikeName,null);
            }
            });
            builder.setNegativeButton(getString(R.string.cancel), null);
            nicknameDialog = builder.show();
            // getButton returns the button only after the dialog is shown, so the colour is set
            // after builder.show().
            Button positiveButton= nicknameDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(getResources().getColor(R.color.color33));

        }
        else
        {
            nicknameDialog.show();
        }

    }
    @OnClick(R.id.rl_pwd)
    public void modifyPwd()
    {
        if (DoubleClickGuard.isFastClick())
            return;
        startActivityAnimated(ModifyPwdActivity.class);
    }
    /**
     * Builds the sex picker once and reuses it; each choice is sent to the presenter as type 2.
     */
    @OnClick(R.id.rl_sex)
    public void modifySex()
    {
        if (DoubleClickGuard.isFastClick())
            return;
        if (sexDialog==null)
        {
            sexDialog = new SexDialog(this, R.style.dialog);
            sexDialog.setListener(new SexDialog.SexSelectListener() {
                @Override
                public void onSexSelected(String sex) {
                    // Compares the chosen label with the man string: "1" for man, "2" for anything
                    // else, matching the display rule in showInfoModified.
                    presenter.modifyInfo(2,TextUtils.equals(sex,getString(R.string.man))?"1":"2",null);
                }
            });

        }
        sexDialog.show();
    }
    /**
     * Ignores any result other than RESULT_OK. Only the crop result, request code 10, is handled
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode!= RESULT_OK)
        {
            return;
        }
        if (requestCode==10)
        {
            ArrayList<String> lists =Durban.parseResult(intent);
            // Type 0 sends the cropped file paths as the list and no value; the photo URL comes
            // back later in showInfoModified.
            presenter.modifyInfo(0,null,lists);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
     // Dismissed here so the dialog windows do not outlive the activity.
     if (sexDialog!=null)
     {
         sexDialog.dismiss();
         sexDialog=null;
     }
     if (nicknameDialog!=null)
     {
         nicknameDialog.dismiss();
     }
    }

    /**
     * Creates the presenter and fills the views from the user info stored in prefs.
     */
    @Override
    public void initView() {
        WrapperFactory.createCollectPresenter(this);
        userInfo = PrefsHelper.getObject(this, "user_info", UserInfoBean.class);
        // On a first run nothing may be stored, and the views then keep their layout defaults.
        if (userInfo!=null)
        {
            tvName.setText(userInfo.getNike_name());
            tvSex.setText(getString(TextUtils.equals(userInfo.getSex(),"1")?R.string.man:R.string.woman));
            Glide.with(this).load(userInfo.getUser_photo()).error(R.drawable.default_head_pic).circleCrop().transition(DrawableTransitionOptions.withCrossFade()).into(ivHead);
        }
    }

    @Override
    public void initData() {
        initToolbar(getString(R.string.modify_info));
        // Inflated with no parent so it can be set as the nickname dialog's whole content view.
        nicknameInput = (EditText) LayoutInflater.from(this).inflate(R.layout.view_edittext, null);

    }

    /**
     * Offers the settings dialog only for the storage request sent with code 2.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == 2) {
            showSettingsDialogIfDenied(perms, getString(R.string.need_request_sd));

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }
}
