/*
 * Shows the saved search history as plain strings with an optional delete icon per row. The
 * adapter-wide showDelete flag, flipped by toggleDeleteMode, decides in each showData call whether
 * the icon is visible, and a tap on the icon hands that row's string to the OnDeleteListener.
 */
package com.talbevio.news.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbevio.news.R;

public class SearchHistoryAdapter extends BaseRecycleAdapter<String> {

    public boolean showDelete = false;
    public OnDeleteListener deleteListener;

    public SearchHistoryAdapter() {
        super.registerViewHolder(0, this, ViewHolder.class);
    }


    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * With no data the mode is forced off instead of flipped. The method changes only the flag;
     * rows pick it up the next time showData runs on them.
     */
    public void toggleDeleteMode() {
        if (getDataCount() == 0) {
            showDelete = false;
        }else {
            showDelete = !showDelete;
        }
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }


    public class ViewHolder extends BaseViewHolder<String> {


        @BindView(R.id.tv_content)
        public TextView tvContent;
        @BindView(R.id.iv_delete)
        public ImageView ivDelete;
        private int currentPosition;

        @Override
        public void customInit() {
            super.customInit();
        }

        @Override
        public int createLayoutXml() {
            return R.layout.item_search_history;
        }

        @Override
        public void showData(int position, String item) {
            this.currentPosition = position;
            tvContent.setText(item);
            if (showDelete) {
                ivDelete.setVisibility(View.VISIBLE);
            }else {
                ivDelete.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.iv_delete)
        public void deleteItem() {
            if (deleteListener != null) {
                // currentPosition is the position this holder last showed, so the string given to
                // the listener is that row's item.
                deleteListener.onDelete(SearchHistoryAdapter.this.getItem(currentPosition));
            }
        }
    }

    public interface OnDeleteListener {
        void onDelete(String item);
    }
}
