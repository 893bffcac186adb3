/*
 * A video player that shows a cover image and a play-count label from its own layout. init looks
 * up both views after the base setup. loadCover loads the cover with Glide and remembers its
 * arguments. When fullscreen starts, the new player loads the same cover.
 */
package com.talbevio.news.view.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbevio.news.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class SampleCoverVideo extends StandardGSYVideoPlayer {
    public ImageView coverImage;
    public TextView playCountView;

    /**
     * Saved so that the fullscreen player can repeat the same cover load.
     */
    public String coverUrl;
    public int placeholderId;

    /**
     * Needs init to have found coverImage first; the placeholder shows until the image arrives,
     * then the image fades in.
     */
    public void loadCover(String url, int placeholderId) {
        this.coverUrl = url;
        this.placeholderId = placeholderId;
        //加载视频封面图片
        Glide.with(getContext())
                .load(url)
                .placeholder(placeholderId)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(coverImage);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Both ids must exist in the layout named by getLayoutId, or findViewById yields null.
        coverImage = (ImageView) findViewById(R.id.thumbImage);
        playCountView = (TextView) findViewById(R.id.tv_play_count);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

    public void setPlayCount(String playCount) {
        // The count string is placed into the video_play_count resource format, so its wording
        // comes from resources.
        playCountView.setText(getContext().getResources().getString(R.string.video_play_count, playCount));
    }

    /**
     * 非全屏切换全屏后触发，为全屏播放器加载相同的封面
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer player = super.startWindowFullscreen(context, actionBar, statusBar);
        ((SampleCoverVideo) player).loadCover(coverUrl, placeholderId);
        return player;
    }

    protected SampleCoverVideo() {
        super(null);
    }
}
