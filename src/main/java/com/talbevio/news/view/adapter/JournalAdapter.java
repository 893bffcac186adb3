/*
 * Lists journal issues in a RecyclerView, alternating two row layouts by position so that even
 * rows use the left layout and odd rows the right one. Both holders fill a row the same way, with
 * the issue's month parsed from its date and its cover image loaded through Glide.
 */
package com.talbevio.news.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.talbevio.news.R;
import com.talbevio.news.common.network.model.JournalDirBean;

import app.util.TimeUtils;

public class JournalAdapter extends BaseRecycleAdapter<JournalDirBean.PeriodicalListBean> {

    /**
     * Used by both holders for Glide loads; set once in the constructor.
     */
    public Context context;

    @Override
    public int getViewType(int position) {
        // Parity picks the holder: position 4 gives 0 (LeftVideoHolder), position 5 gives 1
        // (RightViewHolder), matching the ids registered in the constructor.
        return position % 2;
    }

    public JournalAdapter(Context context) {
        this.context = context;

        registerViewHolder(0, this, LeftVideoHolder.class);
        registerViewHolder(1, this, RightViewHolder.class);
    }

    public class LeftVideoHolder extends BaseViewHolder<JournalDirBean.PeriodicalListBean> {

        private int currentPosition;

        @BindView(R.id.iv_pic)
        public ImageView ivPic;

        @BindView(R.id.tv_month)
        public TextView tvMonth;

        @Override
        public void customInit() {
            super.customInit();

        }

        @Override
        public void showData(int position, JournalDirBean.PeriodicalListBean item) {
            currentPosition = position;

            // The parsed month is shown as plain digits, so month 3 appears as "3" with no
            // padding.
            int month = TimeUtils.parseMonth(item.getBirthday());
            tvMonth.setText(String.valueOf(month));

            // The cover is loaded without rounded corners or cropping options, showing
            // default_journal_pic until it arrives.
            Glide.with(context)
                    .load(item.getImg_cover())
                    .placeholder(R.drawable.default_journal_pic)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(ivPic);


        }

        @Override
        public int createLayoutXml() {
            return R.layout.item_journal_left;
        }
    }

    public class RightViewHolder extends BaseViewHolder<JournalDirBean.PeriodicalListBean> {

        private int currentPosition;

        @BindView(R.id.iv_pic)
        public ImageView ivPic;

        @BindView(R.id.tv_month)
        public TextView tvMonth;

        @Override
        public void customInit() {
            super.customInit();

        }

        @Override
        public void showData(int position, JournalDirBean.PeriodicalListBean item) {
            currentPosition = position;

            int month = TimeUtils.parseMonth(item.getBirthday());
            tvMonth.setText(String.valueOf(month));

            Glide.with(context)
                    .load(item.getImg_cover())
                    .placeholder(R.drawable.default_journal_pic)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(ivPic);


        }

        /**
         * This layout id is the only difference from LeftVideoHolder; showData is the same in
         * both.
         */
        @Override
        public int createLayoutXml() {
            return R.layout.item_journal_right;
        }
    }
}
