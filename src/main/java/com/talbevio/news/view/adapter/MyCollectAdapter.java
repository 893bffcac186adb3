/*
 * Shows the user's collected items, each in one item_my_collect row. For every item the holder
 * sets the name, the first segment of the tag, a relative update time, a read count, a
 * Glide-loaded picture and, for obj_type 2, a play icon and formatted video length. The holder is
 * an inner class so it can use the adapter's context for Glide.
 */
package com.talbevio.news.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talbevio.news.MyApp;
import com.talbevio.news.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.talbevio.news.common.network.model.CollectItemBean;

import app.util.Logger;
import app.util.TimeUtils;

public class MyCollectAdapter extends BaseRecycleAdapter<CollectItemBean> {

    /**
     * Context passed to Glide.with for each picture load; set once in the constructor.
     */
    public Context context;

    public MyCollectAdapter(Context context) {
        this.context = context;
        super.registerViewHolder(0, this, ViewHolder.class);
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    public class ViewHolder extends BaseViewHolder<CollectItemBean> {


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
        @BindView(R.id.iv_play)
        public ImageView ivPlay;
        @BindView(R.id.tv_video_time)
        public TextView tvVideoTime;
        private int currentPosition;

        @Override
        public int createLayoutXml() {
            return R.layout.item_my_collect;
        }

        @Override
        public void showData(int position, CollectItemBean item) {
            this.currentPosition = position;
            tvTitle.setText(item.getObj_name());
            // Only the text before the first '|' is shown, so "a|b" gives "a", and a tag without
            // '|' is shown whole. An empty or null tag blanks the view but keeps its space with
            // INVISIBLE.
            String tag = item.getTag2();
            if (TextUtils.isEmpty(tag)) {
                tvTag.setText("");
                tvTag.setVisibility(View.INVISIBLE);
            } else {
                String[] split = tag.split("\\|");
                if (tag.contains("|")) {
                    tag = split[0];
                }
                tvTag.setText(tag);
                tvTag.setVisibility(View.VISIBLE);
            }
            // update_time is scaled from seconds to milliseconds; the 1000L literal makes the
            // product a long, so it cannot overflow int.
            tvTime.setText(TimeUtils.formatRelativeTime(item.getUpdate_time()*1000L));
            try {
                String lookNum = item.getLook_num();
                double lookNumDouble = Double.parseDouble(lookNum);
                // Counts of 10000 or more are shown in 万 with one decimal, so 12345 becomes
                // "1.2万". Smaller counts keep their original text. A null or non-numeric count is
                // logged, and the read-count view is emptied.
                if (lookNumDouble>=10000){
                    lookNum = String.format("%.1f万",lookNumDouble/10000);
                }
                tvReadCount.setText(MyApp.getInstance().getString(R.string.read_count, lookNum));
            } catch (Exception e) {
                Logger.error(e);
                tvReadCount.setText("");
            }
            // default_one_pic shows until the image loads, then the view cross-fades to it.
            Glide.with(context)
                    .load(item.getObj_img())
                    .placeholder(R.drawable.default_one_pic)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(ivPic);
            // Both branches set visibility, and the else branch hides the play icon and duration,
            // so a holder that showed an obj_type 2 item earlier does not keep them for an item of
            // another type.
            if (item.getObj_type() == 2) {
                ivPlay.setVisibility(View.VISIBLE);
                tvVideoTime.setVisibility(View.VISIBLE);
                tvVideoTime.setText(TimeUtils.formatDuration(item.getVideo_length()));
            } else {
                tvVideoTime.setVisibility(View.INVISIBLE);
                ivPlay.setVisibility(View.INVISIBLE);
            }
        }
    }
}
