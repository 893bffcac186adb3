/*
 * playTask runs on the main looper, advances the pager one page and schedules itself again, so one
 * posted task keeps the banner turning until stop removes it. start removes any pending run before
 * posting, so calling it twice does not double the speed. release stops, detaches the adapter and
 * clears both references, after which start returns early.
 */
package app.news.core.ui.widget.banner;

import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.talbevio.news.view.ui.banner.SliderBanner;

import app.focus.decoration.banner.LoopPagerAdapter;

import java.util.List;

/**
 * Joins a SliderBanner to its LoopPagerAdapter and, between start and stop, turns to the next page
 * every 3 seconds.
 */
public class BannerController<T> {

    public static final long PLAY_INTERVAL = 3000L;

    public SliderBanner sliderBanner;
    public LoopPagerAdapter<T> adapter;
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean playing;

    public final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            ViewPager viewPager = sliderBanner.getViewPager();
            // With one page or none nothing turns, but the task keeps rescheduling while playing.
            if (adapter.getCount() > 1) {
                // Always moves forward; the looping adapter's large page count is what lets it
                // keep going.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            handler.postDelayed(this, PLAY_INTERVAL);
        }
    };

    public BannerController(SliderBanner sliderBanner, LoopPagerAdapter<T> adapter) {
        this.sliderBanner = sliderBanner;
        this.adapter = adapter;
        sliderBanner.getViewPager().setAdapter(adapter);
    }

    public void start() {
        if (sliderBanner == null) {
            return;
        }
        playing = true;
        handler.removeCallbacks(playTask);
        handler.postDelayed(playTask, PLAY_INTERVAL);
    }

    public void stop() {
        playing = false;
        handler.removeCallbacks(playTask);
    }

    /**
     * Shows new items; the timer restarts if the banner is playing.
     */
    public void setItems(List<T> items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        if (playing) {
            start();
        }
    }

    public void release() {
        stop();
        sliderBanner.getViewPager().setAdapter(null);
        sliderBanner = null;
        adapter = null;
    }
}
