/*
 * Supplies banner pages for a looping pager: each item view shows an image loaded with Glide and
 * an optional tag label, and a click reports an index into the data list. getCount reports
 * Integer.MAX_VALUE when there are two or more items so the pager can keep scrolling.
 * getRealPosition folds any page position back onto the list by modulo, and getItem relies on that
 * fold. The click handler is attached only inside createItemView, so a listener set after a view
 * was created does not reach that view.
 */
package app.focus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbevio.news.R;
import com.talbevio.news.common.network.model.FocusListBannerItemBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.focus.listener.BannerClickListener;
import app.focus.decoration.banner.LoopPagerAdapter;

import java.util.List;

public class FocusBannerAdapter extends LoopPagerAdapter<FocusListBannerItemBean> {
    public Context context;

    public List<FocusListBannerItemBean> items;

    public BannerClickListener clickListener;

    public FocusBannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getRealPosition(int position) {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        // With 3 items, page 7 maps to 7 % 3 = 1; an empty or null list maps every page to 0.
        return position % items.size();
    }

    @Override
    public View createItemView(LayoutInflater inflater, final int position) {
        View itemView = inflater.inflate(R.layout.item_auto_banner, null);
        ImageView iv = itemView.findViewById(R.id.iv_banner);
        TextView tvTag = itemView.findViewById(R.id.tv_tag);
        Glide.with(context).load(getItem(position).getBig_img()).placeholder(R.drawable.default_banner_pic).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(iv);
        if (clickListener != null) {
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onBannerClick(position % items.size());
                }
            });
        }

        String tag = getItem(position).getTag1();
        if (TextUtils.isEmpty(tag)) {
            tvTag.setVisibility(View.INVISIBLE);
        } else {
            // Only the text before the first pipe is shown: "News|Sports" shows "News", while
            // "|Sports" leaves an empty first part and the label is hidden.
            if (tag.contains("|")) {
                tag = tag.split("\\|")[0];
            }
            if (TextUtils.isEmpty(tag)) {
                tvTag.setVisibility(View.INVISIBLE);
            } else {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(tag);
            }
        }

        return itemView;
    }

    @Override
    public void setItems(List<FocusListBannerItemBean> items) {
        this.items = items;
    }

    public FocusListBannerItemBean getItem(int position) {
        if (items != null && !items.isEmpty()) {
            return items.get(getRealPosition(position));
        }
        return null;
    }

    public void setClickListener(BannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        // A single item reports exactly one page so it does not loop; an empty or null list
        // reports none.
        if (items.size() == 1) {
            return 1;
        }
        return Integer.MAX_VALUE;
    }
}
