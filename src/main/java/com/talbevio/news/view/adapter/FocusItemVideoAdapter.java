/*
 * Shows video items as cover thumbnails with a view count. The constructor builds one set of
 * rounded, center-cropped Glide options that every holder shares, and registers the single holder
 * type. Each holder sizes its cover once when it is created. Every bind loads the item's cover
 * image and formats its count string.
 */
package com.talbevio.news.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talbevio.news.R;
import com.talbevio.news.common.network.model.VideoItemBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import app.util.AppUtils;
import app.util.RoundRadiusTransform;

public class FocusItemVideoAdapter extends BaseRecycleAdapter<VideoItemBean> {
    public Context context;
    public final RequestOptions requestOptions;

    public FocusItemVideoAdapter(Context context) {
        this.context = context;
        requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundRadiusTransform(AppUtils.dp2px(context, 4.0f)));
        // Every item uses view type 0 with this view holder
        this.registerViewHolder(0, FocusItemVideoAdapter.this, ViewHolder.class);
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    public class ViewHolder extends BaseViewHolder<VideoItemBean> {

        @BindView(R.id.iv_pic)
        public ImageView ivPic;
        @BindView(R.id.tv_comment_count)
        public TextView tvCommentCount;

        @Override
        public void customInit() {
            super.customInit();
            // The width is a third of the screen, truncated to an int; for example, 1080 px gives
            // 356 px (1080 × 0.33 = 356.4), and the height below is 1.5 times that, 534 px.
            int width = (int) (AppUtils.getScreenWidth() * 0.33);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) (width * 1.5f));
            // The end margin leaves 5 dp after each cover, so neighbouring covers do not touch.
            layoutParams.setMarginEnd(AppUtils.dp2px(context, 5.0f));
            ivPic.setLayoutParams(layoutParams);
        }


        @Override
        public int createLayoutXml() {
            return R.layout.item_focus_item_video;
        }

        @Override
        public void showData(int position, VideoItemBean bean) {
            // The cover is requested before the count is parsed, so a bad count never stops the
            // image from loading.
            Glide.with(context)
                    .load(bean.getVideo_img())
                    .placeholder(R.drawable.default_list_pic)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(ivPic);

            try {
                // On a null or non-numeric count the exception is caught and the text view is
                // emptied, so a reused row shows no other item's count.
                String strReadNum = bean.getLook_num();
                double readNum = Double.parseDouble(strReadNum);
                // Counts of ten thousand and more are shown in units of ten thousand
                if (readNum >= 10000) {
                    // One decimal is kept, so 123456 becomes 12.3 followed by the ten-thousand
                    // unit; String.format uses the default locale, so the decimal separator can
                    // vary.
                    strReadNum = String.format("%.1f万", readNum / 10000);
                }
                // A count below ten thousand is shown as the original string, not as the parsed
                // double, so "42" stays "42" rather than "42.0".
                tvCommentCount.setText(strReadNum);
            } catch (Exception e) {
                e.printStackTrace();
                tvCommentCount.setText("");
            }
        }
    }
}
