/*
 * Shows submission images as square cells with one view type. Each holder sizes its image once in
 * customInit and then, on every bind, shows either a fixed upload icon or the image at the item's
 * path.
 */
package com.talbevio.news.view.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.talbevio.news.MyApp;
import com.talbevio.news.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.talbevio.news.common.network.model.ChangeImageBean;

import app.util.AppUtils;

// 上传投稿图片所用的Adapter
public class SubmissionPicAdapter extends BaseRecycleAdapter<ChangeImageBean> {
    public Context context;

    public SubmissionPicAdapter(Context context) {
        this.context = context;
        // One type viewHolder for the data
        registerViewHolder(0, this, ViewHolder.class);
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    public class ViewHolder extends BaseRecycleAdapter.BaseViewHolder<ChangeImageBean> {
        @BindView(R.id.iv_pic)
        public ImageView ivPic;
        private int currentPosition; // the position of current viewHolder

        @Override
        public void customInit() {
            super.customInit();
            // 设置图片宽高
            int w = (AppUtils.getScreenWidth() - AppUtils.dp2px(MyApp.getInstance(), 64)) / 3;
            // These params replace whatever size the XML gave ivPic, making it a w×w square.
            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(w, w);
            ivPic.setLayoutParams(lp);
        }

        @Override
        public int createLayoutXml() {
            return R.layout.item_focus_item_image;
        }

        @Override
        public void showData(int position, ChangeImageBean data) {
            currentPosition = position;
            // An imgId of -1 shows the bundled upload icon instead of loading a path. Every other
            // id loads getPath through Glide with a cross-fade.
            if (data.getImgId() == -1){
                ivPic.setImageResource(R.drawable.upload_pic_icon);
            } else {
                Glide.with(SubmissionPicAdapter.this.context).load(data.getPath()).transition(DrawableTransitionOptions.withCrossFade()).into(ivPic);
            }
        }
    }
}
