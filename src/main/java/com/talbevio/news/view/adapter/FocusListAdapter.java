/*
 * Fills a focus news feed RecyclerView with one of four row kinds per item: getViewType inspects
 * the item and returns an id from 0 to 3, and the constructor registers a holder class under each
 * id. The holders are inner classes, so they read the adapter's context and its shared Glide
 * requestOptions. In each holder, customInit does one-time set-up, such as sizing the picture or
 * attaching a nested list adapter, and showData refills the views for every item bound, setting
 * text and visibility in both branches so a recycled row keeps nothing from its last item.
 */
package com.talbevio.news.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.talbevio.news.MyApp;
import com.talbevio.news.R;
import com.talbevio.news.common.network.model.FocusListItemBean;
import com.talbevio.news.common.network.model.VideoItemBean;
import com.talbevio.news.view.activity.NewsDetailActivity;

import app.config.AppConstants;
import app.util.AppUtils;
import app.util.RoundRadiusTransform;
import app.util.TimeUtils;
import app.focus.decoration.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows focus feed items with one of four row layouts, chosen per item by getViewType.
 */
public class FocusListAdapter extends BaseRecycleAdapter<FocusListItemBean> {

    /**
     * Used by every holder for dp conversion and Glide loads, and by VideosViewHolder to start the
     * detail screen.
     */
    public Context context;
    /**
     * Built once and applied to the picture loads in the single-picture and live holders: a center
     * crop followed by 4 dp rounded corners.
     */
    public final RequestOptions requestOptions;

    public FocusListAdapter(Context context) {
        super();
        this.context = context;
        requestOptions = new RequestOptions().
                transforms(new CenterCrop(),
                        new RoundRadiusTransform(AppUtils.dp2px(this.context, 4.0F)));
        // These view type ids must match the values returned by getViewType.
        registerViewHolder(0, this, SignalPicViewHolder.class);
        registerViewHolder(1, this, MultiPicViewHolder.class);
        registerViewHolder(2, this, VideosViewHolder.class);
        registerViewHolder(3, this, VideoLiveViewHolder.class);
    }

    // 0: single picture, 1: multiple pictures, 2: video list, 3: live video
    @Override
    public int getViewType(int position) {
        FocusListItemBean item = getItem(position);
        // Checks run in this order, so a non-empty videos list wins over video_live, and
        // video_live wins over show_type. An empty videos list counts like null: an item with
        // empty videos, no video_live and show_type 3 gives 1, and with show_type 2 gives 0.
        if (item.getVideos() != null && !item.getVideos().isEmpty()) {
            return 2;
        } else if (item.getVideo_live() != null) {
            return 3;
        } else {
            if (item.getShow_type() == 3) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Row for type 3; every value comes from the item's video_live bean, not from the item's own
     * title, tag or time fields.
     */
    public class VideoLiveViewHolder extends BaseViewHolder<FocusListItemBean> {

        @BindView(R.id.tv_title)
        public TextView tvTitle;

        @BindView(R.id.tv_tag)
        public TextView tvTag;

        @BindView(R.id.tv_time)
        public TextView tvTime;

        @BindView(R.id.tv_read_count)
        public TextView tvReadCount;

        @BindView(R.id.iv_pic)
        public ImageView ivPic;

        @BindView(R.id.iv_player)
        public ImageView ivPlayer;

        @BindView(R.id.tv_status)
        public TextView tvStatus;

        @Override
        public void customInit() {
            super.customInit();
            // The picture takes a third of the screen width after 22 dp of margin, with a 1.48
            // width-to-height ratio rounded to the nearest pixel. If the screen is 1080 px and 22
            // dp converts to 66 px, width is 1014 / 3 = 338 and height is 338 / 1.48 + 0.5 =
            // 228.88, cast to 228.
            int appWidth = AppUtils.getScreenWidth() - AppUtils.dp2px(context, 22.0F);
            int newWidth = appWidth / 3;
            ViewGroup.LayoutParams layoutParams = ivPic.getLayoutParams();
            layoutParams.width = newWidth;
            layoutParams.height = (int) (newWidth / 1.48f + 0.5f);
            ivPic.setLayoutParams(layoutParams);


            // Hidden once here and never set in showData, so live rows keep the read count's space
            // but show nothing.
            tvReadCount.setVisibility(View.INVISIBLE);
        }

        @Override
        public void showData(int position, FocusListItemBean myData) {

            VideoItemBean videoBean = myData.getVideo_live();

            tvTitle.setText(videoBean.getTitle());

            // An empty tag2 hides the tag; otherwise only the text before the first "|" is shown,
            // so "sports|world" displays as "sports".
            String tag = videoBean.getTag2();
            if (TextUtils.isEmpty(tag)) {
                tvTag.setText("");
                tvTag.setVisibility(View.INVISIBLE);
            } else {

                if (tag.contains("|")) {
                    tag = tag.split("\\|")[0];
                }
                tvTag.setText(tag);
                tvTag.setVisibility(View.VISIBLE);

            }


            String status = videoBean.getTag1();

            // Live rows always show the player icon; the status badge from tag1 shows only when
            // tag1 is not empty.
            ivPlayer.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(status)) {
                tvStatus.setVisibility(View.INVISIBLE);
            } else {
                tvStatus.setText(status);
                tvStatus.setVisibility(View.VISIBLE);
            }

            // Long.parseLong also throws NumberFormatException for null, so a missing update_time
            // is caught here too.
            try {
                String time = videoBean.getUpdate_time();
                // update_time is in seconds and is scaled to milliseconds. If it does not parse,
                // the time text is emptied.
                tvTime.setText(TimeUtils.formatRelativeTime(Long.parseLong(time) * 1000));
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                tvTime.setText("");
            }

            // Glide shows default_one_pic while video_img loads and then cross-fades to it,
            // cropped and rounded by requestOptions.
            Glide.with(context)
                    .load(videoBean.getVideo_img())
                    .placeholder(R.drawable.default_one_pic)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(ivPic);

        }

        /**
         * Same layout as SignalPicViewHolder, which is why both bind the same seven view ids.
         */
        @Override
        public int createLayoutXml() {
            return R.layout.item_focus_list;
        }
    }

    /**
     * Row for type 0, filled from the item's own fields, with at most one picture.
     */
    public class SignalPicViewHolder extends BaseViewHolder<FocusListItemBean> {

        @BindView(R.id.tv_title)
        public TextView tvTitle;

        @BindView(R.id.tv_tag)
        public TextView tvTag;

        @BindView(R.id.tv_time)
        public TextView tvTime;

        @BindView(R.id.tv_read_count)
        public TextView tvReadCount;

        @BindView(R.id.iv_pic)
        public ImageView ivPic;

        @BindView(R.id.iv_player)
        public ImageView ivPlayer;

        @BindView(R.id.tv_status)
        public TextView tvStatus;

        @Override
        public int createLayoutXml() {
            return R.layout.item_focus_list;
        }

        @Override
        public void customInit() {
            super.customInit();
            // Sized exactly like the live row's picture: a third of the width left after 22 dp, at
            // a 1.48 ratio.
            int appWidth = AppUtils.getScreenWidth() - AppUtils.dp2px(context, 22.0F);
            int newWidth = appWidth / 3;
            ViewGroup.LayoutParams layoutParams = ivPic.getLayoutParams();
            layoutParams.width = newWidth;
            layoutParams.height = (int) (newWidth / 1.48f + 0.5f);
            ivPic.setLayoutParams(layoutParams);
        }

        @Override
        public void showData(int position, FocusListItemBean myData) {

            tvTitle.setText(myData.getTitle());

            String tag = myData.getTag2();
            if (TextUtils.isEmpty(tag)) {
                tvTag.setText("");
                tvTag.setVisibility(View.INVISIBLE);
            } else {

                if (tag.contains("|")) {
                    tag = tag.split("\\|")[0];
                }
                tvTag.setText(tag);
                tvTag.setVisibility(View.VISIBLE);

            }

            String status = myData.getTag1();

            // Only news_type 2 shows the player icon and the tag1 status; any other type hides
            // both, even when tag1 has text.
            if (myData.getNews_type() == 2) {
                ivPlayer.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(status)) {
                    tvStatus.setVisibility(View.INVISIBLE);
                } else {
                    tvStatus.setText(status);
                    tvStatus.setVisibility(View.VISIBLE);
                }
            } else {
                tvStatus.setVisibility(View.INVISIBLE);
                ivPlayer.setVisibility(View.INVISIBLE);
            }

            // Catching Exception here covers both a null time and text that is not a number,
            // leaving the time empty.
            try {
                String time = myData.getUpdate_time();
                tvTime.setText(TimeUtils.formatRelativeTime(Long.valueOf(time) * 1000));
            } catch (Exception ex) {
                ex.printStackTrace();
                tvTime.setText("");
            }

            try {
                String lookCount = myData.getLook_num();
                double readCount = Double.parseDouble(lookCount);
                // Counts of 10000 or more are shown in units of 10000 with one decimal, so 123456
                // becomes 12.3 followed by the unit suffix. A count that does not parse empties the
                // read count text.
                if (readCount >= 10000) {
                    lookCount = String.format("%.1f万", readCount / 10000);
                }
                // Below 10000 the original look_num text is passed unchanged, so "9999" stays
                // "9999" rather than the parsed "9999.0".
                tvReadCount.setText(MyApp.getInstance().getString(R.string.read_count, lookCount));
            } catch (Exception ex) {
                ex.printStackTrace();
                tvReadCount.setText("");
            }

            List<String> picList = myData.getSmall_img();
            // Only the first small image is used. With no images, the placeholder shows.
            if (picList != null && !picList.isEmpty()) {
                String pic = picList.get(0);
                Glide.with(context)
                        .load(pic)
                        .placeholder(R.drawable.default_one_pic)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(requestOptions)
                        .into(ivPic);
            } else {
                // The fallback load has no requestOptions, so the placeholder shows without the
                // crop and rounded corners; it also replaces any image left from the row's last
                // item.
                Glide.with(context).load(R.drawable.default_one_pic).into(ivPic);
            }
        }
    }

    /**
     * Row for type 1: title, tag, time and read count above a three-column grid of the item's
     * small images.
     */
    public class MultiPicViewHolder extends BaseViewHolder<FocusListItemBean> {

        @BindView(R.id.tv_title)
        public TextView tvTitle;

        @BindView(R.id.tv_tag)
        public TextView tvTag;

        @BindView(R.id.tv_time)
        public TextView tvTime;

        @BindView(R.id.tv_read_count)
        public TextView tvReadCount;

        @BindView(R.id.rc_pic)
        public RecyclerView rcPic;

        /**
         * Created once in customInit and reused across binds; showData only swaps its list.
         */
        private FocusItemPicAdapter focusItemPicAdapter;
        private int currentPosition;

        @Override
        public int createLayoutXml() {
            return R.layout.item_focus_list2;
        }

        @Override
        public void customInit() {
            super.customInit();

            // Layout manager, 5 dp grid spacing and adapter are set once here; adding the
            // decoration on each bind would stack the spacing.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            rcPic.setLayoutManager(gridLayoutManager);
            GridSpacingDecoration decoration = new GridSpacingDecoration(AppUtils.dp2px(context, 5.0F), 3);
            rcPic.addItemDecoration(decoration);
            focusItemPicAdapter = new FocusItemPicAdapter(context);
            rcPic.setAdapter(focusItemPicAdapter);
        }

        @Override
        public void showData(int position, FocusListItemBean myData) {

            currentPosition = position;
            tvTitle.setText(myData.getTitle());

            String tag = myData.getTag2();
            if (TextUtils.isEmpty(tag)) {
                tvTag.setText("");
                tvTag.setVisibility(View.INVISIBLE);
            } else {

                if (tag.contains("|")) {
                    tag = tag.split("\\|")[0];
                }
                tvTag.setText(tag);
                tvTag.setVisibility(View.VISIBLE);

            }
            // Only NumberFormatException is caught; Long.valueOf throws that for null or
            // non-numeric text, which empties the time.
            try {
                String time = myData.getUpdate_time();
                tvTime.setText(TimeUtils.formatRelativeTime(Long.valueOf(time) * 1000));
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                tvTime.setText("");
            }

            // Unlike the single-picture row, look_num is passed as received, without parsing or
            // scaling by 10000.
            tvReadCount.setText(MyApp.getInstance()
                    .getString(R.string.read_count,myData.getLook_num()));

            List<String> picList = myData.getSmall_img();
            // A null list becomes an empty one so the grid is still reset and shows no pictures
            // from the row's last item.
            if (picList == null) {
                picList = new ArrayList<>();
            }
            focusItemPicAdapter.setData(picList);
            focusItemPicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Row for type 2: a horizontal list of the item's videos, each opening the detail screen when
     * clicked.
     */
    public class VideosViewHolder extends BaseViewHolder<FocusListItemBean> {
        @BindView(R.id.rv_focus_video)
        public RecyclerView rcPic;

        private FocusItemVideoAdapter focusItemVideoAdapter;


        @Override
        public int createLayoutXml() {
            return R.layout.item_focus_list3;
        }

        @Override
        public void customInit() {
            super.customInit();
            // Nested scrolling is turned off so the inner horizontal list does not take part in
            // the outer feed's nested scroll.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            rcPic.setLayoutManager(linearLayoutManager);
            rcPic.setNestedScrollingEnabled(false);
            focusItemVideoAdapter = new FocusItemVideoAdapter(context);
            rcPic.setAdapter(focusItemVideoAdapter);

            // Registered once; position is the index in this holder's video list, not in the feed.
            focusItemVideoAdapter.setOnItemClickListener((view, position) -> {
                openDetail(view, position);
            });
        }

        /**
         * Opens NewsDetailActivity for the clicked video with its detail id under newsIdKey and
         * news type "2" under newsTypeKey.
         */
        private void openDetail(View view, int position) {
            VideoItemBean item = focusItemVideoAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString(AppConstants.newsIdKey, item.getDetailId());
            bundle.putString(AppConstants.newsTypeKey, "2");
            Intent intent = new Intent(context, NewsDetailActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

        @Override
        public void showData(int position, FocusListItemBean myData) {

            // getViewType gives type 2 only when videos is non-empty, so this list has at least
            // one video.
            focusItemVideoAdapter.setData(myData.getVideos());
            focusItemVideoAdapter.notifyDataSetChanged();
        }
    }
}
