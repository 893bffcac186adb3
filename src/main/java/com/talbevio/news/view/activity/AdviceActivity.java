/*
 * Lets the user write feedback, attach up to 15 pictures and submit both through a
 * PublishPresenter. picList is the grid's model: picked pictures carry imgId 0 and a path, and one
 * placeholder with imgId -1 sits last and opens the picker when tapped. The picker, the delete
 * dialog and updateAddButton all edit picList and then refresh the adapter. Success closes the
 * screen and failure shows a toast.
 */
package com.talbevio.news.view.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapterlib.recycler.view.base.core.BaseRecyclerAdapter;
import app.focus.decoration.GridSpacingDecoration;
import app.manager.WrapperFactory;
import app.presenter.view.PublishPresenter;
import app.presenter.view.PublishView;
import app.util.AppUtils;
import app.util.PrefsHelper;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbevio.news.R;
import com.talbevio.news.base.BaseActivity;
import com.talbevio.news.common.network.model.ChangeImageBean;
import com.talbevio.news.common.network.model.UserInfoBean;
import com.talbevio.news.view.adapter.SubmissionPicAdapter;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.Filter;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;

public class AdviceActivity extends BaseActivity implements PublishView {

    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.rc_pic)
    public RecyclerView mRecyclerView;

    public SubmissionPicAdapter adapter;
    /**
     * Ordered model shared by every handler below; no handler moves or deletes the placeholder
     * from the end, so when present it is always the last element.
     */
    public ArrayList<ChangeImageBean> picList;
    /**
     * updateAddButton removes and re-adds this one object rather than creating a new placeholder.
     */
    public ChangeImageBean addPicBean;
    public PublishPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advice;
    }

    @Override
    public void initView() {
        WrapperFactory.createPublishPresenter(this);
    }

    @Override
    public void initData() {
        initToolbar(getString(R.string.my_advice));

        // initRecyclerView creates adapter, which setListeners dereferences, so this order must
        // stay.
        initRecyclerView();
        setListeners();
    }

    public final void openAlbum() {
        // selectCount is 16 minus a size that includes the placeholder: with 3 pictures the size
        // is 4, so up to 12 more may be picked, reaching 15.
        Album.image(this)
                .multipleChoice()
                .requestCode(200)
                .camera(true)
                .columnCount(3)
                .selectCount(16 - picList.size())
                .afterFilterVisibility(false)
                .filterMimeType(new Filter<String>() {
                    @Override
                    public boolean filter(String s) {
                        // Returns true for MIME types containing neither jpeg nor png (image/gif
                        // gives true, image/png gives false); with afterFilterVisibility(false)
                        // those items stay hidden, so only JPEG and PNG files can be picked.
                        return !s.contains("jpeg") && !s.contains("png");
                    }
                })
                .widget(
                        Widget.newDarkBuilder(AdviceActivity.this)
                                .title(R.string.change_pic)
                                .statusBarColor(Color.BLACK)
                                .toolBarColor(getResources().getColor(R.color.color5))
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                        // every picked file goes in front of the trailing add-picture placeholder
                        int insert = picList.size() - 1;
                        // Walking backwards and inserting each file at the same index keeps the
                        // picker's order: picking [a, b] into [P] gives [b, P], then [a, b, P].
                        for (int i = result.size() - 1; i >= 0; i--) {
                            // imgId 0 marks a real picture; submitAdvice sends only entries with
                            // this id.
                            picList.add(insert, new ChangeImageBean(0, result.get(i).getPath()));
                        }
                        updateAddButton();
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {

                    }
                })
                .start();
    }

    public final void setListeners() {
        // Only the placeholder opens the picker, and taps on a picture do nothing.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (picList.get(position).getImgId() == -1) {
                    openAlbum();
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View itemView, int position) {
                if (picList.get(position).getImgId() != -1)
                    showDeleteConfirm(position);
                // Returning true only for pictures consumes their long press and leaves the
                // placeholder's long press unhandled.
                return picList.get(position).getImgId() != -1;
            }
        });
    }

    public final void initRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        GridSpacingDecoration decoration = new GridSpacingDecoration(AppUtils.dp2px(this, 5), 3);
        mRecyclerView.addItemDecoration(decoration);
        adapter = new SubmissionPicAdapter(this);
        mRecyclerView.setAdapter(adapter);

        picList = new ArrayList<>();
        addPicBean = new ChangeImageBean(-1, null);
        // The grid starts with the placeholder alone, showing a single add tile.
        picList.add(addPicBean);
        adapter.setData(picList);
        adapter.notifyDataSetChanged();
    }

    // hides the add-picture placeholder once the list is full and shows it again otherwise
    public final void updateAddButton() {
        // The size includes the placeholder when present, so 15 pictures plus the placeholder
        // reach 16 and hide it, the 15 that openAlbum lets an empty list pick.
        if (picList.size() >= 16) {
            picList.remove(addPicBean);
        } else {
            // The contains check prevents a second placeholder, and add appends it, so a re-added
            // placeholder goes back to the end.
            if (!picList.contains(addPicBean))
                picList.add(addPicBean);
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_submit)
    public void submitAdvice() {
        // Trimming makes whitespace-only feedback count as empty, so it gets the prompt instead of
        // being sent.
        String input = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showShortToast(this, getString(R.string.input_advice_content));
            return;
        } else {
            ArrayList<String> paths = new ArrayList<>();
            // The placeholder is skipped, so feedback with no pictures sends an empty path list.
            for (ChangeImageBean bean : picList) {
                if (bean.getImgId() == 0)
                    paths.add(bean.getPath());
            }
            UserInfoBean user = PrefsHelper.getObject(this, "user_info", UserInfoBean.class);
            String uid = "";
            if (user != null) {

                String userPhone = user.getPhone();
                // A non-empty phone wins; if the phone is empty the openid is used, and with no
                // stored user uid stays "".
                uid = TextUtils.isEmpty(userPhone) ? user.getOpenid() : userPhone;
            }
            presenter.publish(uid, paths, input);
        }
    }

    @Override
    public void attachPresenter(PublishPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Deletes by the index captured at the long press, and only after the user confirms; No just
     * closes the dialog.
     */
    public final void showDeleteConfirm(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.del_pic_tip));
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                picList.remove(position);
                // Restores the placeholder when a full list shrinks: 15 pictures and no
                // placeholder, delete one, size 14, so the placeholder is appended.
                updateAddButton();
            }
        });
        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The buttons are fetched only after show(), because AlertDialog creates them when it is
        // first shown and getButton returns null before that.
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color24));
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color24));
    }

    @Override
    public void onPublished() {
        ToastUtils.showShortToast(this,"提交成功");
        finish();
    }

    @Override
    public void onPublishFailed(Throwable throwable, String message) {
        // The screen stays open with its text and pictures, so the user can submit again.
        ToastUtils.showShortToast(this,message);
    }
}
