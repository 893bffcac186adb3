/*
 * Pages through a list of image URLs, one ImageView per page loaded with Glide over a placeholder.
 * instantiateItem inflates a page, adds it to the container and returns the view itself as the
 * page key. That is why isViewFromObject compares by identity, and why destroyItem can cast the
 * key back to a View and remove it.
 */
package app.focus.adapter;

import androidx.viewpager.widget.PagerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talbevio.news.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

public class JournalPagerAdapter extends PagerAdapter {

    public Context context;

    public ArrayList<String> imageUrls;

    public JournalPagerAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The count follows the list passed in and is read on each call.
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent, so the page is attached only by the addView call below.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_journal_pager, null);
        ImageView iv_img = itemView.findViewById(R.id.iv_img);
        Glide.with(context).load(imageUrls.get(position)).placeholder(R.drawable.default_journal_pager_pic).transition(DrawableTransitionOptions.withCrossFade()).into(iv_img);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
