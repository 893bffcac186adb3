/*
 * Feeds a video list with two row kinds, chosen per item from its native image size. Items taller
 * than they are wide use FullViewHolder with item_video_list2 and a shadow overlay. All other
 * items use ViewHolder with item_video_list. Both holders fill the title, up to two tags and a
 * read count, and scale the cover to half the screen width, loading it after a post.
 * onViewAttachedToWindow makes positions past the data count span a full row in a staggered grid.
 */
package com.talbevio.news.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.talbevio.news.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.talbevio.news.common.network.model.VideoItemBean;

import adapterlib.recycler.view.base.core.BaseRecyclerAdapter;
import app.util.AppUtils;

public class VideoListAdapter extends BaseRecycleAdapter<VideoItemBean> {
    public Context context;

    public VideoListAdapter(Context context) {
        this.context = context;
        // These type numbers must match what getViewType returns: 0 for the regular row and 1 for
        // the full row.
        registerViewHolder(0, this, ViewHolder.class);
        registerViewHolder(1, this, FullViewHolder.class);
    }

    @Override
    public int getViewType(int position) {
        VideoItemBean itemBean = getItem(position);
        int viewType = 0;
        // A missing size keeps type 0. For example, a size of 720 wide by 1280 high gives type 1,
        // while 1280 by 720 or a square 720 by 720 gives type 0.
        VideoItemBean.VideoScreenSizeBean size = itemBean.getNativeImageSize();
        if (size == null){
            // 使用默认ViewHolder
        } else {
            int w = size.getW();
            int h = size.getH();
            if (h > w){
                // 满布
                viewType = 1;
            } else {
                // 使用默认ViewHolder
            }
        }
        return viewType;
    }

    @Override
    public void onViewAttachedToWindow(BaseRecyclerAdapter.ItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // 位置不小于数据数量的item在瀑布流中占满整行
        int position = holder.getLayoutPosition();
        final ViewGroup.LayoutParams layoutParams =
                holder.itemView.getLayoutParams();
        // The instanceof check leaves rows alone under any layout manager other than
        // StaggeredGridLayoutManager.
        if (position >= this.getDataCount() &&
                layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p =
                    (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            p.setFullSpan(true);
        }
    }

    // 正常视频的ViewHolder
    public class ViewHolder extends BaseRecycleAdapter.BaseViewHolder<VideoItemBean> {
        @BindView(R.id.video_item_player)
        public ImageView videoPlayerStandard;
        @BindView(R.id.tv_comment_count)
        public TextView tvComments;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.card_view)
        public CardView cardView;
        @BindView(R.id.tv_status_2)
        public TextView tvStatus2;
        @BindView(R.id.tv_status_1)
        public TextView tvStatus1;
        /**
         * One drawable per holder is reused on every bind, so setColors replaces the previous
         * item's colours.
         */
        private GradientDrawable status1Drawable; // 状态标签1的背景

        @Override
        public void customInit() {
            // 自定义初始化方法
            super.customInit();
            // The drawable is created once here, so showData only recolours it. Its corners are
            // rounded by 2dp.
            status1Drawable = new GradientDrawable();
            status1Drawable.setCornerRadius(AppUtils.dp2px(context, 2));
        }

        @Override
        public int createLayoutXml() {
            return R.layout.item_video_list;
        }

        @Override
        public void showData(int position, VideoItemBean data) {
            tvTitle.setText(data.getTitle());
            // 显示状态标签
            String s2Status = data.getTag2();
            if (TextUtils.isEmpty(s2Status)){
                tvStatus2.setText("");
                tvStatus2.setVisibility(View.INVISIBLE);
            } else {
                // Both tags show only the text before the first '|', so "Hot|Trend" gives "Hot".
                // Empty tags are made INVISIBLE and cleared, so recycled rows drop stale text.
                if (s2Status.contains("|")){
                    s2Status = s2Status.split("\\|")[0];
                }
                tvStatus2.setText(s2Status);
                tvStatus2.setVisibility(View.VISIBLE);
            }
            String s1Status =  data.getTag1();
            if (TextUtils.isEmpty(s1Status)){
                tvStatus1.setText("");
                tvStatus1.setVisibility(View.INVISIBLE);
            } else {
                if (s1Status.contains("|")){
                    s1Status = s1Status.split("\\|")[0];
                }
                tvStatus1.setText(s1Status);
                tvStatus1.setVisibility(View.VISIBLE);
                String  bgColor = data.getTag1_color();
                // An empty colour, or one not starting with '#', gets a default gradient from
                // #FF701B to #FF4040. Otherwise both stops use the same parsed colour, giving a
                // flat fill. A '#' value that Color.parseColor cannot read throws
                // IllegalArgumentException outside any try here.
                if (TextUtils.isEmpty(bgColor) || (!bgColor.startsWith("#"))){
                    // 使用默认的颜色
                    int[] color = {Color.parseColor("#FF701B"), Color.parseColor("#FF4040")};
                    status1Drawable.setColors(color);
                } else {
                    int[] color = {Color.parseColor(data.getTag1_color()), Color.parseColor(data.getTag1_color())};
                    status1Drawable.setColors(color);
                }
                // The background is set only when tag1 is shown. An empty tag1 leaves the view
                // invisible, so any old background is not seen.
                tvStatus1.setBackground(status1Drawable);
            }
            try {
                String str = data.getLook_num();
                // The read count goes into tvComments. From 10000 up it is shown in 万 with one
                // decimal, so 25000 gives "2.5万". A null or unparsable value is logged, and
                // the text is emptied.
                double count = Double.parseDouble(str);
                if (count >= 10000){
                    str = String.format("%.1f万", count / 10000);
                }
                tvComments.setText(str);
            } catch (Exception e){
                e.printStackTrace();
                tvComments.setText("");
            }
            // 设置视频图的宽高
            VideoItemBean.VideoScreenSizeBean s = data.getNativeImageSize();
            // The width check guards the division below. With a null size or zero width, the cover
            // keeps whatever size the holder last had.
            if (s != null && s.getW() > 0){
                int h = s.getH();
                int w = s.getW();
                // The native width just read is replaced by half the screen minus a 4dp gap. The
                // native size is used only for its aspect ratio.
                w = (AppUtils.getScreenWidth() - AppUtils.dp2px(context, 4)) / 2;
                // Multiplying before dividing keeps integer precision. For example, a 1080px
                // screen at 3x density gives w = 534, and a 720×1280 image gives h = 1280 × 534 /
                // 720 = 949.
                h = h * w / s.getW();
                ViewGroup.LayoutParams p = videoPlayerStandard.getLayoutParams();
                p.width = w;
                p.height = h;
                // The params are changed in place, so requestLayout is what makes the new size
                // take effect.
                videoPlayerStandard.requestLayout();
            }

            // Loading is deferred through post, so it runs on the UI thread after showData has
            // returned.
            videoPlayerStandard.post(() -> {
                loadVideoImage(data);
            });

        }

        private void loadVideoImage(VideoItemBean data){
            // The default_banner_pic placeholder shows until the cover loads, and then the cover
            // cross-fades in.
            Glide.with(context).load(data.getVideo_img()).placeholder(R.drawable.default_banner_pic).transition(DrawableTransitionOptions.withCrossFade()).into(videoPlayerStandard);
        }
    }

    // 满屏视频的ViewHolder
    public class FullViewHolder extends BaseRecycleAdapter.BaseViewHolder<VideoItemBean> {
        @BindView(R.id.video_item_player)
        public ImageView videoPlayerStandard;
        @BindView(R.id.tv_comment_count)
        public TextView tvComments;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.card_view)
        public CardView cardView;
        @BindView(R.id.tv_status_2)
        public TextView tvStatus2;
        @BindView(R.id.tv_status_1)
        public TextView tvStatus1;
        @BindView(R.id.view_video_shadow)
        public View vShadow;
        /**
         * Like the regular holder's drawable, this one is reused and recoloured on every bind.
         */
        private GradientDrawable status1Drawable; // 状态标签1的背景

        @Override
        public void customInit() {
            // 自定义初始化方法
            super.customInit();
            status1Drawable = new GradientDrawable();
            status1Drawable.setCornerRadius(AppUtils.dp2px(context, 2));
        }

        @Override
        public int createLayoutXml() {
            // This layout must also contain view_video_shadow, which only this holder binds.
            return R.layout.item_video_list2;
        }

        @Override
        public void showData(int position, VideoItemBean data) {
            tvTitle.setText(data.getTitle());
            // 显示状态标签
            String s2Status = data.getTag2();
            if (TextUtils.isEmpty(s2Status)){
                tvStatus2.setText("");
                tvStatus2.setVisibility(View.INVISIBLE);
            } else {
                if (s2Status.contains("|")){
                    s2Status = s2Status.split("\\|")[0];
                }
                tvStatus2.setText(s2Status);
                tvStatus2.setVisibility(View.VISIBLE);
            }
            String s1Status =  data.getTag1();
            if (TextUtils.isEmpty(s1Status)){
                tvStatus1.setText("");
                tvStatus1.setVisibility(View.INVISIBLE);
            } else {
                if (s1Status.contains("|")){
                    s1Status = s1Status.split("\\|")[0];
                }
                tvStatus1.setText(s1Status);
                tvStatus1.setVisibility(View.VISIBLE);
                String  bgColor = data.getTag1_color();
                // This uses the same colour rule as ViewHolder: a default orange-to-red gradient
                // unless tag1_color starts with '#'.
                if (TextUtils.isEmpty(bgColor) || (!bgColor.startsWith("#"))){
                    // 使用默认的颜色
                    int[] color = {Color.parseColor("#FF701B"), Color.parseColor("#FF4040")};
                    status1Drawable.setColors(color);
                } else {
                    int[] color = {Color.parseColor(data.getTag1_color()), Color.parseColor(data.getTag1_color())};
                    status1Drawable.setColors(color);
                }
                tvStatus1.setBackground(status1Drawable);
            }
            try {
                String str = data.getLook_num();
                // This uses the same 万 rule as ViewHolder, so 9999 stays "9999" and 10000 becomes
                // "1.0万". A null or unparsable count empties the text.
                double count = Double.parseDouble(str);
                if (count >= 10000){
                    str = String.format("%.1f万", count / 10000);
                }
                tvComments.setText(str);
            } catch (Exception e){
                e.printStackTrace();
                tvComments.setText("");
            }
            // 设置视频图和阴影的宽高
            VideoItemBean.VideoScreenSizeBean s = data.getNativeImageSize();
            if (s != null && s.getW() > 0){
                int h = s.getH();
                int w = s.getW();
                w = (AppUtils.getScreenWidth() - AppUtils.dp2px(context, 4)) / 2;
                // The height scales with the native aspect ratio. For example, 720×1280 at w = 534
                // gives h = 949.
                h = h * w / s.getW();
                ViewGroup.LayoutParams p = videoPlayerStandard.getLayoutParams();
                p.width = w;
                p.height = h;
                videoPlayerStandard.requestLayout();

                // The shadow spans the cover's width and half its height, so a 534×949 cover gets
                // a 534×474 shadow.
                p = vShadow.getLayoutParams();
                p.width = w;
                p.height = h/2;
                vShadow.requestLayout();
            }

            // As in ViewHolder, the cover load waits until after this bind returns.
            videoPlayerStandard.post(() -> {
                loadVideoImage(data);
            });
        }

        private void loadVideoImage(VideoItemBean data){
            Glide.with(context).load(data.getVideo_img()).placeholder(R.drawable.default_banner_pic).transition(DrawableTransitionOptions.withCrossFade()).into(videoPlayerStandard);
        }
    }
}
