/*
 * Lets the user submit a video with a title, content text and an optional contact phone. A video
 * picked from the gallery is stored in selectedVideo and its thumbnail is shown. The text
 * watchers, the picker result, the delete dialog and clickCancel all call refreshReleaseButton,
 * which enables release only when title, content and a video are present. clickRelease sends the
 * fields to the presenter, whose result comes back through onSubmitted or onSubmitFailed, and
 * success resets the form through clickCancel.
 */
package com.talbevio.news.view.fragment;

import androidx.appcompat.app.AlertDialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbevio.news.R;
import com.talbevio.news.common.network.model.UserInfoBean;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.Filter;
import com.yanzhenjie.album.api.widget.Widget;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.news.core.base.BaseFragment;
import app.manager.WrapperFactory;
import app.util.PrefsHelper;
import app.util.ToastUtils;
import app.presenter.view.SubmissionPresenter;
import app.presenter.view.SubmissionView;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class VideoSubmissionFragment extends BaseFragment implements SubmissionView
{
    
    @BindView(R.id.tv_release)
    public TextView tvRelease;
    @BindView(R.id.et_title)
    public EditText etTitle;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.iv_video_pic)
    public ImageView ivVideoPic;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    
    /**
     * Null means no video; refreshReleaseButton keeps release disabled in that case, which
     * clickRelease depends on when it reads the path.
     */
    public AlbumFile selectedVideo;
    public SubmissionPresenter presenter;
    
    /**
     * 显示选择视频对话框
     */
    @OnClick(R.id.iv_video_pic)
    public void changeVideo()
    {
        chooseVideo();
    }
    
    /**
     * 选择视频
     */
    public final void chooseVideo()
    {
        // Opens the gallery in video mode without a camera, in three columns, with a limit of one
        // selection even though multiple choice is enabled.
        Album.video(this)
            .multipleChoice()
            .requestCode(100)
            .camera(false)
            .columnCount(3)
            .selectCount(1)
            .filterMimeType(new Filter<String>() {
                @Override
                public boolean filter(String attributes) {
                    // Returns true for MIME types containing neither "mp4" nor "mov"; with
                    // afterFilterVisibility(false), those filtered videos are not listed.
                    return !attributes.contains("mp4") && !attributes.contains("mov");
                }
            })
            .afterFilterVisibility(false)
            .widget(Widget.newDarkBuilder(getContext())
                .title(R.string.change_video)
                .statusBarColor(Color.BLACK)
                .toolBarColor(getResources().getColor(R.color.color5))
                .build()
            )
            .onResult(new Action<ArrayList<AlbumFile>>() {
                @Override
                public void onAction(int requestCode, ArrayList<AlbumFile> result) {
                    // The selection limit is one, so the first entry is the chosen video.
                    selectedVideo = result.get(0);
                    Glide.with(getContext()).load(selectedVideo.getThumbPath())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(ivVideoPic);
                    refreshReleaseButton();
                }
            }) //按返回键不执行
            .onCancel(new Action<String>() {
                @Override
                public void onAction(int requestCode, String result) {
                }
            })
            .start();
    }
    
    public final void bindListeners()
    {
        // The content watcher re-checks in onTextChanged and afterTextChanged, and the title
        // watcher in beforeTextChanged and afterTextChanged, so the afterTextChanged call in each
        // sees the new text.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshReleaseButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshReleaseButton();
            }
        });
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                refreshReleaseButton();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshReleaseButton();
            }
        });
        // A long press on the thumbnail asks before removing the chosen video; returning true
        // consumes the press so no click follows.
        ivVideoPic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteConfirm();
                return true;
            }
        });
    }
    
    public final void refreshReleaseButton()
    {
        // Trimmed, so text made only of spaces does not count: e.g. a title of "  " keeps release
        // disabled.
        boolean enabled = !TextUtils.isEmpty(etContent.getText().toString().trim()) &&
            !TextUtils.isEmpty(etTitle.getText().toString().trim()) && selectedVideo != null;
        tvRelease.setEnabled(enabled);
    }
    
    @Override
    public void attachPresenter(SubmissionPresenter presenter)
    {
        this.presenter = presenter;
    }
    
    public final void showDeleteConfirm()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("是否删除该视频");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                selectedVideo =null;
                ivVideoPic.setImageDrawable(null);
                refreshReleaseButton();
            }
        });
        builder.setNegativeButton("否",null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // The buttons exist only after show(), so their colors are set afterwards.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color24));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color24));
    }
    
    @Override
    public void onSubmitted()
    {
        ToastUtils.showShortToast(getContext(),getString(R.string.submission_success));
        // Reuses clickCancel to clear all fields and the video after a successful submit.
        clickCancel();
    }
    
    @Override
    public void onSubmitFailed(Throwable error, String msg)
    {
        // The failure message from the presenter is shown as is.
        ToastUtils.showShortToast(getContext(),msg);
    }
    
    @OnClick(R.id.tv_cancel)
    public void clickCancel()
    {
        // Clears every input and the chosen video, then re-checks release, which ends disabled
        // because title, content and video are all empty.
        etTitle.setText("");
        etContent.setText("");
        etPhone.setText("");
        selectedVideo = null;
        ivVideoPic.setImageDrawable(null);
        refreshReleaseButton();
    }
    
    @OnClick(R.id.tv_release)
    public void clickRelease()
    {
        String mobilePhone = etPhone.getText().toString();
        // An empty phone field is sent as null rather than as an empty string.
        mobilePhone = TextUtils.isEmpty(mobilePhone)? null : mobilePhone;
        ArrayList<String> videoFiles = new ArrayList<>();
        videoFiles.add(selectedVideo.getPath());
        // The account is the stored user's phone, or their openid when the phone is empty, or an
        // empty string when no user info is stored.
        UserInfoBean userInfoBean = PrefsHelper.getObject(getContext(), "user_info", UserInfoBean.class);
        String account;
        if (userInfoBean == null){
            account = "";
        }else{
            String phone = userInfoBean.getPhone();
            if (TextUtils.isEmpty(phone)){
                account = userInfoBean.getOpenid();
            }else{
                account = phone;
            }
        }
        // Images are null and the single video path goes in the list; "2" is the submission type
        // value passed with it.
        this.presenter.submit(account,etTitle.getText().toString(),etContent.getText().toString(),null,
                videoFiles, "2", mobilePhone);
    }
    
    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_video_submission;
    }

    @Override
    public void initData() {
        // clickRelease and onDestroy use the presenter that attachPresenter stores.
        WrapperFactory.createSubmissionPresenter(this);
    }

    @Override
    public void initView() {
        bindListeners();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        presenter.release();
    }
}
