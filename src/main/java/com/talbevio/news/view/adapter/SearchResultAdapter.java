/*
 * Lists search results with a single row kind: the constructor registers ViewHolder as type 0, and
 * getViewType returns 0 for every position. Each bind fills the title, the first tag segment, the
 * relative update time, the read count and the first thumbnail. The play icon and duration appear
 * only for video items. Every branch sets both the text and the visibility, so a recycled holder
 * keeps nothing from its previous item.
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
import com.talbevio.news.common.network.model.SearchResultItemBean;

import app.util.TimeUtils;

import java.util.List;

public class SearchResultAdapter extends BaseRecycleAdapter<SearchResultItemBean> {
    public Context context;

    public SearchResultAdapter(Context context) {
        this.context = context;
        // One type viewHolder for the data
        registerViewHolder(0 , this , ViewHolder.class);
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    public class ViewHolder extends BaseRecycleAdapter.BaseViewHolder<SearchResultItemBean> {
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
        private int currentPosition; // the position of current viewHolder

        @Override
        public int createLayoutXml() {
            // Rows are inflated from item_my_collect, so that layout must contain every id the
            // binding class looks up.
            return R.layout.item_my_collect;
        }

        @Override
        public void showData(int position, SearchResultItemBean data) {
            currentPosition = position;
            tvTitle.setText(data.getTitle());
            String tag = data.getTag2();
            // A null or empty tag is hidden with INVISIBLE, which keeps its space in the row.
            if (TextUtils.isEmpty(tag)){
                tvTag.setText("");
                tvTag.setVisibility(View.INVISIBLE);
            } else {
                // Only the text before the first '|' is shown, so "News|Local" gives "News". The
                // pipe is escaped because split takes a regex.
                if (tag.contains("|")){
                    tag = tag.split("\\|")[0];
                }
                tvTag.setText(tag);
                tvTag.setVisibility(View.VISIBLE);
            }
            // update_time is scaled by 1000 from seconds to milliseconds. The long cast comes
            // before the multiply, so 1700000000 × 1000 is computed without int overflow.
            tvTime.setText(TimeUtils.formatRelativeTime(((long)data.getUpdate_time()) * (1000)));
            try {
                String str = data.getLook_num();
                double count = Double.parseDouble(str);
                // From 10000 up, the count is shown in 万 with one decimal, so 123456 gives
                // "12.3万". Below that, the raw string is kept. A null or unparsable value is
                // logged, and the catch empties the text.
                if (count >= 10000){
                    str = String.format("%.1f万", count / 10000);
                }
                tvReadCount.setText(MyApp.getInstance().getString(R.string.read_count, str));
            } catch (Exception e){
                e.printStackTrace();
                tvReadCount.setText("");
            }
            List<String> small_img = data.getSmall_img();
            String url = "";
            // Only the first thumbnail is loaded. A null or empty list leaves url as the empty
            // string.
            if (small_img != null && !small_img.isEmpty()){
                url = small_img.get(0);
            }
            Glide.with(SearchResultAdapter.this.context).load(url).placeholder(R.drawable.default_one_pic).transition(DrawableTransitionOptions.withCrossFade()).into(ivPic);
            // Type 2 rows get the play icon and a formatted video_length. Any other type hides
            // both.
            if (data.getObj_type() == 2){
                ivPlay.setVisibility(View.VISIBLE);
                tvVideoTime.setVisibility(View.VISIBLE);
                tvVideoTime.setText(TimeUtils.formatDuration(data.getVideo_length()));
            } else {
                tvVideoTime.setVisibility(View.INVISIBLE);
                ivPlay.setVisibility(View.INVISIBLE);
            }
        }
    }
}
