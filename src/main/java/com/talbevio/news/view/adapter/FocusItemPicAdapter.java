/*
 * Shows a list of image URLs as rounded, center-cropped thumbnails, three to a row. One set of
 * Glide options is built in the constructor and shared by every holder, and the single holder type
 * is registered there. Each holder sizes its image once when it is created, and then loads the URL
 * on every bind with a placeholder and a cross-fade.
 */
package com.talbevio.news.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.talbevio.news.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import app.util.AppUtils;
import app.util.RoundRadiusTransform;

public class FocusItemPicAdapter extends BaseRecycleAdapter<String> {
    public Context context;
    public final RequestOptions requestOptions;

    public FocusItemPicAdapter(Context context) {
        this.context = context;
        // Center crop runs before rounding, so the corners are cut on the cropped image, and the
        // radius is 4 dp converted to pixels.
        requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundRadiusTransform(AppUtils.dp2px(context, 4.0f)));
        // Every item uses view type 0 with this view holder
        this.registerViewHolder(0, FocusItemPicAdapter.this, ViewHolder.class);
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    public class ViewHolder extends BaseViewHolder<String> {
        private int currentPosition;
        @BindView(R.id.iv_pic)
        public ImageView ivPic;

        @Override
        public void customInit() {
            super.customInit();
            // Three images per row
            int width = (AppUtils.getScreenWidth() - AppUtils.dp2px(context, 22.0f)) / 3;
            // The height keeps a 1.48 width-to-height ratio and is rounded to the nearest pixel by
            // adding 0.5; for example, a width of 300 px gives 300/1.48 ≈ 202.7, which becomes
            // 203.
            ivPic.setLayoutParams(new LinearLayout.LayoutParams(width, (int) ((width / 1.48f) + 0.5f)));
        }

        @Override
        public int createLayoutXml() {
            return R.layout.item_focus_item_image;
        }

        @Override
        public void showData(int position, String string) {
            // The stored position is only recorded here.
            this.currentPosition = position;
            Glide.with(context)
                    .load(string)
                    .placeholder(R.drawable.default_list_pic)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(ivPic);
        }
    }
}
