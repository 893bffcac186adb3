package com.talbevio.news.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talbevio.news.R;
import com.talbevio.news.common.network.model.VideoItemBean;

import d.a.a.c_2;
import d.a.a.n.r.d.i_2;
import d.a.a.r.f_2;
import app.util.AppUtils;
import app.util.RoundRadiusTransform;

public class FocusItemVideoAdapter extends BaseRecycleAdapter<VideoItemBean> {
    public Context context;
    public final f_2 requestOptions;

    public FocusItemVideoAdapter(Context context) {
        this.context = context;
        requestOptions = new f_2().g0(new i_2(), new RoundRadiusTransform(AppUtils.dp2px(context, 4.0f)));
        // Every item uses view type 0 with this view holder
        this.registerViewHolder(0, FocusItemVideoAdapter.this, ViewHolder.class);
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    public class ViewHolder extends BaseViewHolder<VideoItemBean> {

        @BindView(R.id.iv_pic)
        public ImageView ivPic;
        @BindView(R.id.tv_comment_count)
        public TextView tvCommentCount;

        @Override
        public void customInit() {
            super.customInit();
            // Width is a third of the screen and height 1.5 times that; e.g. a 1080 px screen
            // gives 356 by 534.
            int width = (int) (AppUtils.getScreenWidth() * 0.33);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) (width * 1.5f));
            layoutParams.setMarginEnd(AppUtils.dp2px(context, 5.0f));
            ivPic.setLayoutParams(layoutParams);
        }


        @Override
        public int createLayoutXml() {
            return R.layout.item_focus_item_video;
        }

        @Override
        public void showData(int position, VideoItemBean bean) {
            // The image is requested before the count is parsed, so a bad count still leaves the
            // picture loading.
            c_2.u(context)
                    .s(bean.getVideo_img())
                    .T(R.drawable.default_list_pic)
                    .A0(d.a.a.n.r.f.c_2.i())
                    .a(requestOptions)
                    .t0(ivPic);

            try {
                // On a null or non-numeric count the exception is caught and the text view keeps
                // what it showed before.
                String strReadNum = bean.getLook_num();
                double readNum = Double.parseDouble(strReadNum);
                // Counts of ten thousand and more are shown in units of ten thousand
                if (readNum >= 10000) {
                    // e.g. 12345 becomes "1.2万"; below 10000 the raw string is shown unchanged,
                    // and the default locale decides the decimal separator.
                    strReadNum = String.format("%.1f万", readNum / 10000);
                }
                tvCommentCount.setText(strReadNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
