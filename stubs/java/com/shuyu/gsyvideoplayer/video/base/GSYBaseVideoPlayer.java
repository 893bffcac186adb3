/* Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (GSYVideoPlayer is not served by any registry): a
   FrameLayout that inflates getLayoutId() into itself in init(Context). It plays nothing. */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;

public abstract class GSYBaseVideoPlayer extends FrameLayout {

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        View.inflate(context, getLayoutId(), this);
    }

    public abstract int getLayoutId();

    /**
     * Builds another player of this class (through its (Context) constructor) and lays it over the
     * whole content of the activity that context is; returns it.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored, so no system bar is hidden, unlike GSYVideoPlayer,
        // which hides them as asked.
        GSYBaseVideoPlayer player;
        try {
            Constructor<? extends GSYBaseVideoPlayer> constructor = getClass().getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            player = constructor.newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " needs a (Context) constructor", e);
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        content.addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return player;
    }
}
