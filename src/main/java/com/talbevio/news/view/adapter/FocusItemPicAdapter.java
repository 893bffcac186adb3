package com.talbevio.news.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.talbevio.news.R;

import d.a.a.c_2;
import d.a.a.n.r.d.i_2;
import d.a.a.r.f_2;
import app.util.AppUtils;
import app.util.RoundRadiusTransform;

public class FocusItemPicAdapter extends BaseRecycleAdapter<String> {
    public Context context;
    public final f_2 requestOptions;

    public FocusItemPicAdapter(Context context) {
        this.context = context;
        // Built once per adapter and shared by all view holders; the corner radius is 4dp
        // converted to pixels for this context.
        requestOptions = new f_2().g0(new i_2(), new RoundRadiusTransform(AppUtils.dp2px(context, 4.0f)));
        // Every item uses view type 0 with this view holder
        this.registerViewHolder(0, FocusItemPicAdapter.this, ViewHolder.class);
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    public class ViewHolder extends BaseViewHolder<String> {
        private int currentPosition;
        @BindView(R.id.iv_pic)
        public ImageView ivPic;

        @Override
        public void customInit() {
            super.customInit();
            // Three images per row
            int width = (AppUtils.getScreenWidth() - AppUtils.dp2px(context, 22.0f)) / 3;
            // Height is width divided by 1.48, rounded to the nearest pixel; e.g. a width of 300
            // gives 202.7 + 0.5, truncated to 203.
            ivPic.setLayoutParams(new LinearLayout.LayoutParams(width, (int) ((width / 1.48f) + 0.5f)));
        }

        @Override
        public int createLayoutXml() {
            return R.layout.item_focus_item_image;
        }

        @Override
        public void showData(int position, String string) {
            this.currentPosition = position;
            c_2.u(context)
                    .s(string)
                    .T(R.drawable.default_list_pic)
                    .A0(d.a.a.n.r.f.c_2.i())
                    .a(requestOptions)
                    .t0(ivPic);
        }
    }
}
