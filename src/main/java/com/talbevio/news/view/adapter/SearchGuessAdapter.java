/*
 * Lists guessed search keywords, one per row in the item_search_history layout, under the single
 * view type 0. Each row shows the item's key_word, and its text colour depends on where it stands
 * in the list.
 */
package com.talbevio.news.view.adapter;

import android.widget.TextView;

import butterknife.BindView;

import com.talbevio.news.MyApp;
import com.talbevio.news.R;
import com.talbevio.news.common.network.model.SearchHotWordItemBean;

public class SearchGuessAdapter extends BaseRecycleAdapter<SearchHotWordItemBean> {

    public SearchGuessAdapter() {
        super.registerViewHolder(0, this, ViewHolder.class);
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }


    public class ViewHolder extends BaseViewHolder<SearchHotWordItemBean> {


        @BindView(R.id.tv_content)
        public TextView tvContent;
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
        public void showData(int position, SearchHotWordItemBean item) {
            this.currentPosition = position;
            // Positions 0 and 1 get color5 and every later one color3; setting the colour in both
            // branches keeps a holder from carrying an earlier colour into another position.
            if (position == 0 || position == 1) {
                tvContent.setTextColor(MyApp.getInstance().getResources().getColor(R.color.color5));
            } else {
                tvContent.setTextColor(MyApp.getInstance().getResources().getColor(R.color.color3));
            }
            tvContent.setText(item.getKey_word());
        }
    }
}
