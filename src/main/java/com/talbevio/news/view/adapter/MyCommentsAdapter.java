/*
 * Lists the user's own comments in item_my_comments rows. Each row shows a circle-cropped avatar,
 * a title line in which the commented object's name is coloured and clickable, the comment text,
 * its relative time and, only when the author replied, a reply block. A tap on the clickable part
 * is passed, with the row position, to the listener given through setClickListener.
 */
package com.talbevio.news.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talbevio.news.MyApp;
import com.talbevio.news.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.talbevio.news.common.network.model.MyCommentItemBean;

import app.util.Logger;
import app.util.TimeUtils;
import app.focus.listener.BannerClickListener;
import app.focus.decoration.NoUnderlineSpan;

public class MyCommentsAdapter extends BaseRecycleAdapter<MyCommentItemBean> {

    public Context context;
    /**
     * May stay null; taps on a title link are then only logged.
     */
    public BannerClickListener clickListener;

    public MyCommentsAdapter(Context context) {
        this.context = context;
        super.registerViewHolder(0, this, ViewHolder.class);
    }

    public void setClickListener(BannerClickListener click) {
        this.clickListener = click;
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    public class ViewHolder extends BaseViewHolder<MyCommentItemBean> {


        @BindView(R.id.iv_head)
        public ImageView ivHead;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_content)
        public TextView tvContent;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.ll_reply)
        public LinearLayout llReply;
        @BindView(R.id.tv_reply_content)
        public TextView tvReplyContent;
        @BindView(R.id.tv_reply_time)
        public TextView tvReplyTime;
        private int currentPosition;

        @Override
        public int createLayoutXml() {
            return R.layout.item_my_comments;
        }

        @Override
        public void showData(int position, MyCommentItemBean item) {
            this.currentPosition = position;
            Glide.with(context)
                    .load(item.getUser_photo())
                    .placeholder(R.drawable.default_head_pic)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .circleCrop()
                    .into(ivHead);
            // onClick reads currentPosition when tapped, not when the span is made, so it reports
            // the position this holder showed last.
            NoUnderlineSpan clickableSpan = new NoUnderlineSpan() {

                @Override
                public void onClick(View widget) {
                    Logger.debug("showData", currentPosition + "-------------");
                    if (clickListener != null) {
                        clickListener.onBannerClick(currentPosition);
                    }
                }
            };
            // s is the comments_title text for the object; the span indices assume my_comment puts
            // s right after its first two characters. For a 10-character s the link and colour
            // cover indices 2 to 12.
            String s = context.getString(R.string.comments_title, item.getObj_title());
            SpannableString replayComments = new SpannableString(context.getString(R.string.my_comment, s));
            replayComments.setSpan(clickableSpan, 2, 2 + s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            int color = MyApp.getInstance().getResources().getColor(R.color.color28);
            replayComments.setSpan(new ForegroundColorSpan(color), 2, 2 + s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTitle.setText(replayComments);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, so
            // onClick would never run.
            tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(item.getUser_comment());
            tvTime.setText(TimeUtils.formatRelativeTime(item.getCreate_time()*1000L));
            // A null or empty reply hides the block with GONE so it takes no room; the else branch
            // shows it again for a holder that hid it before.
            if (TextUtils.isEmpty(item.getReply())) {
                llReply.setVisibility(View.GONE);
            } else {
                llReply.setVisibility(View.VISIBLE);
                SpannableString reply = new SpannableString(context.getString(R.string.author_reply, item.getReply()));
                int colorReply = MyApp.getInstance().getResources().getColor(R.color.color5);
                // Colours the first five characters of the formatted author_reply text, so that
                // text must be at least five characters long.
                reply.setSpan(new ForegroundColorSpan(colorReply), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvReplyContent.setText(reply);
                // The reply time comes from update_time, in seconds scaled to milliseconds like
                // create_time above.
                tvReplyTime.setText(TimeUtils.formatRelativeTime(item.getUpdate_time()*1000L));
            }

        }
    }
}
