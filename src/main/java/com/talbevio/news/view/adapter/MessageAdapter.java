/*
 * Lists MessageItemBean messages with a single row layout, item_message. The constructor registers
 * ViewHolder as type 0, and getViewType returns 0 for every position to match. Each row shows the
 * message title as the name, then the content and the push time.
 */
package com.talbevio.news.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talbevio.news.R;
import com.talbevio.news.common.network.model.MessageItemBean;

public class MessageAdapter extends BaseRecycleAdapter<MessageItemBean> {

    public MessageAdapter() {
        super.registerViewHolder(0, this, ViewHolder.class);
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    public static class ViewHolder extends BaseViewHolder<MessageItemBean> {


        @BindView(R.id.iv_head)
        public ImageView ivHead;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.tv_content)
        public TextView tvContent;
        private int currentPosition;

        @Override
        public int createLayoutXml() {
            return R.layout.item_message;
        }

        @Override
        public void showData(int position, MessageItemBean item) {
            this.currentPosition = position;
            tvName.setText(item.getMessage_title());
            tvContent.setText(item.getMessage_content());
            // The push time goes into the view as the bean returns it, without the relative time
            // formatting the other adapters here apply.
            tvTime.setText(item.getPush_time());

        }
    }
}
