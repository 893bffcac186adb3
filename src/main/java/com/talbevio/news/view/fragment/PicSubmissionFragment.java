/*
 * Composer for a picture post: the user types text and picks pictures into a three-column grid.
 * The images list holds the chosen pictures (imgId 0) followed by an add tile (addBean, imgId -1);
 * tapping the tile opens the album picker, long-pressing a picture offers to delete it, and
 * refreshImages keeps the tile and the release button in step after each change. clickRelease
 * gathers the picture paths and the user's phone or openid and sends them through the presenter; a
 * success toasts and resets the form through clickCancel.
 */
package com.talbevio.news.view.fragment;

import androidx.appcompat.app.AlertDialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbevio.news.R;
import com.talbevio.news.common.network.model.ChangeImageBean;
import com.talbevio.news.common.network.model.UserInfoBean;
import com.talbevio.news.view.adapter.BaseRecycleAdapter;
import com.talbevio.news.view.adapter.SubmissionPicAdapter;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.Filter;
import com.yanzhenjie.album.api.widget.Widget;

import app.news.core.base.BaseFragment;
import app.manager.WrapperFactory;
import app.util.AppUtils;
import app.util.PrefsHelper;
import app.util.ToastUtils;
import app.presenter.view.SubmissionPresenter;
import app.presenter.view.SubmissionView;
import app.focus.decoration.GridSpacingDecoration;

import java.util.ArrayList;

public class PicSubmissionFragment extends BaseFragment implements SubmissionView {

    @BindView(R.id.rc_pic)
    public RecyclerView mRecyclerView;

    @BindView(R.id.et_content)
    public EditText etContent;

    @BindView(R.id.tv_release)
    public TextView tvRelease;
    public SubmissionPresenter presenter;

    /**
     * Backing list for the adapter; while it holds fewer than 16 entries, the add tile is its last
     * element.
     */
    public ArrayList<ChangeImageBean> images;

    public SubmissionPicAdapter adapter;

    public ChangeImageBean addBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pic_submission;
    }

    @Override
    public void initView() {
        setupRecyclerView();
        // Must follow setupRecyclerView, which creates the adapter the listeners are attached to.
        setListeners();
    }


    @Override
    public void initData() {
        WrapperFactory.createSubmissionPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();

        // Runs after the presenter's release call, so the presenter must already be stored by
        // attachPresenter.
        images.clear();
        addBean = null;
    }

    public final void openAlbum() {

        // selectCount keeps the total at 15 pictures: with three pictures and the tile the list
        // has 4 entries, so 12 more may be chosen; afterFilterVisibility(false) keeps filtered
        // files out of the picker.
        Album.image(this) // Image selection.
                .multipleChoice()
                .requestCode(200)
                .camera(true)
                .columnCount(3)
                .selectCount(16 - images.size())
                .afterFilterVisibility(false)
                .filterMimeType(new Filter<String>() {
                    @Override
                    public boolean filter(String attributes) {
                        // Hide files that are neither JPEG nor PNG
                        return !attributes.contains("jpeg") && !attributes.contains("png");
                    }
                })
                .widget(
                        Widget.newDarkBuilder(getContext())
                                .title(R.string.change_pic)
                                .statusBarColor(Color.BLACK)
                                .toolBarColor(getResources().getColor(R.color.color5))
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, ArrayList<AlbumFile> result) {
                        // Inserts the results in reverse at the tile's index, so they keep their
                        // order: [A, tile] with results [x, y] becomes [A, y, tile] and then [A,
                        // x, y, tile].
                        int i = result.size() - 1;
                        int startInsertPos = images.size() - 1;
                        while (i >= 0) {
                            images.add(startInsertPos, new ChangeImageBean(0, result.get(i).getPath()));
                            i--;
                        }
                        refreshImages();
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, String result) {
                    }
                })
                .start();
    }

    public final void setListeners() {
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Only the add tile reacts to a tap; taps on pictures are ignored.
                if (images.get(position).getImgId() == -1L) {
                    openAlbum();
                }
            }
        });

        adapter.setOnItemLongClickListener(new BaseRecycleAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View v, int position) {
                // Returning false for the tile leaves its long press unconsumed, and no dialog
                // appears.
                if (images.get(position).getImgId() != -1L) {
                    showDeleteDialog(position);
                    return true;
                }
                return false;
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the clear in clickCancel, so the button follows
                // the text.
                updateReleaseButton();
            }
        });
    }

    public final void setupRecyclerView() {
        final int spanCount = 3;

        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        mRecyclerView.setLayoutManager(layoutManager);

        GridSpacingDecoration dividerDecoration = new
                GridSpacingDecoration(AppUtils.dp2px(getContext(), 5.0F), spanCount);

        mRecyclerView.addItemDecoration(dividerDecoration);

        adapter = new SubmissionPicAdapter(getContext());

        mRecyclerView.setAdapter(adapter);

        images = new ArrayList<>();

        // The id -1 marks the tile; setListeners and clickRelease tell it from a picture by this
        // value.
        addBean = new ChangeImageBean(-1, null);
        images.add(addBean);
        adapter.setData(images);
        adapter.notifyDataSetChanged();
    }

    /**
     * Drops the tile once the list reaches 16 entries (15 pictures, as openAlbum allows, and the
     * tile), and restores it below that.
     * It then refreshes both the grid and the button.
     */
    public final void refreshImages() {
        if (images.size() >= 16) {
            images.remove(addBean);
        } else if (!images.contains(addBean)) {
            images.add(addBean);
        }
        adapter.notifyDataSetChanged();
        updateReleaseButton();
    }

    public final void updateReleaseButton() {
        // Needs trimmed text and at least two entries; while the tile is present, that means one
        // or more pictures.
        tvRelease.setEnabled(!TextUtils.isEmpty(etContent.getText().toString().trim())
                && images.size() >= 2);
    }



    @Override
    public void attachPresenter(SubmissionPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Only reached from a long press on a picture, so removeIdx never points at the tile.
     */
    public final void showDeleteDialog(final int removeIdx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getContext());
        builder.setTitle(getString(R
                .string.del_pic_tip));
        builder.setPositiveButton(getString(R
                        .string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // refreshImages brings the tile back if the list drops below 16.
                        images.remove(removeIdx);
                        refreshImages();
                    }
                });
        builder.setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Buttons are fetched after show, since the dialog creates them only when it is shown.
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.color24));

        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.color24));
    }

    @Override
    public void onSubmitted() {
        ToastUtils.showShortToast(getContext(),getString(R.string.submission_success));

        // Reuses the cancel action to empty the text and the pictures after a successful post.
        clickCancel();
    }

    @Override
    public void onSubmitFailed(Throwable throwable, String msg) {
        // Shows the message the presenter passed with the failure.
        ToastUtils.showShortToast(getContext(),msg);
    }

    @OnClick(R.id.tv_release)
    public void clickRelease() {
        String content = etContent.getText().toString().trim();

        ArrayList<String> paths = new ArrayList<String>();
        for (ChangeImageBean item : images) {
            // Keeps only pictures; the tile's path is null and is skipped.
            if (item.getImgId() == 0L) {
                paths.add(item.getPath());
            }
        }

        UserInfoBean infoBean = PrefsHelper.getObject(getContext(), "user_info",
                UserInfoBean.class);

        String phone = "";
        // Without stored user info the phone stays ""; otherwise an empty phone falls back to the
        // openid.
        if (infoBean != null) {
            phone = infoBean.getPhone();
            if(TextUtils.isEmpty(phone))
                phone = infoBean.getOpenid();
        }

        presenter.submit(phone,
                null, content,
                paths,null,"1",null);
    }

    @OnClick(R.id.tv_cancel)
    public void clickCancel() {
        etContent.setText("");
        // Clearing removes the tile too; refreshImages adds it back because the list is now below
        // 16 and lacks it.
        images.clear();
        refreshImages();
    }
}
