/*
 * Shows a list of ArticleBean titles in two row layouts, chosen by each item's level: a negative
 * level uses the big layout, any other level the small one. The constructor registers each holder
 * class under a view type number, and getViewType returns the matching number per position, so the
 * two must agree. Each holder writes the title into tvContent and tags that view with its own type
 * number.
 */
package com.talbevio.news.view.adapter;

import android.widget.TextView;

import butterknife.BindView;

import com.talbevio.news.R;
import com.talbevio.news.common.network.model.ArticleBean;

public class JournalDetailAdapter extends BaseRecycleAdapter<ArticleBean> {

    public JournalDetailAdapter() {
        super.registerViewHolder(0, this, BigViewHolder.class);
        super.registerViewHolder(1, this, SmallViewHolder.class);
    }

    @Override
    public int getViewType(int position) {
        // Example: level -1 gives type 0 and a BigViewHolder, while level 0 or 3 gives type 1 and
        // a SmallViewHolder.
        if (getItem(position).getLevel() < 0) {
            return 0;
        }
        return 1;
    }

    public static class BigViewHolder extends BaseViewHolder<ArticleBean> {


        @BindView(R.id.tv_content)
        public TextView tvContent;
        private int currentPosition;

        @Override
        public void customInit() {
            super.customInit();
        }

        @Override
        public int createLayoutXml() {
            return R.layout.item_journal_detail_big;
        }

        @Override
        public void showData(int position, ArticleBean item) {
            this.currentPosition = position;
            tvContent.setText(item.getTitle());
            tvContent.setTag(0);
        }
    }
    public  class SmallViewHolder extends BaseViewHolder<ArticleBean> {


        @BindView(R.id.tv_content)
        public TextView tvContent;
        private int currentPosition;

        @Override
        public int createLayoutXml() {
            return R.layout.item_journal_detail_small;
        }

        @Override
        public void showData(int position, ArticleBean item) {
            this.currentPosition = position;
            tvContent.setText(item.getTitle());
            tvContent.setTag(1);
        }
    }
}
