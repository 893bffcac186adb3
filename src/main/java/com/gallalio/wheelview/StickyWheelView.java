/*
 * Lets the wheel settle on an item boundary once the user lets go and the angle has stopped
 * changing for 100 ms. The view registers itself as the superclass's angle listener, and keeps any
 * outside listener in angleListener to call after its own handling. Each angle change, and each
 * touch release, cancels the pending timer task and schedules a new one that runs snapToNearest.
 * snapToNearest works out the boundaries on either side of the current angle and hands the nearer
 * one to animateTo. animateTo then steps the angle toward it on the main-thread handler until it
 * gets there or a new touch clears released.
 */
package com.gallalio.wheelview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lukedeighton.wheelview.WheelView;

import java.util.Timer;
import java.util.TimerTask;

public class StickyWheelView extends WheelView implements WheelView.OnWheelAngleChangeListener {

    public OnWheelAngleChangeListener angleListener;
    public Timer stickyTimer;
    public TimerTask stickyTask;
    public Handler handler;
    public boolean released;
    public float targetAngle;

    public StickyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSticky();
    }

    /**
     * Direction is fixed when the call is made, and each step moves 3 degrees, capped at the
     * target. For example, from -50 to -60 the steps are -53, -56, -59 and -60, and the next run
     * sees equality and stops. The target is read from the field on every run, so a later call
     * changes where a loop that is still running ends.
     */
    public final void animateTo(float targetAngle) {
        this.targetAngle = targetAngle;
        final boolean increasing = getAngle() <= targetAngle;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (StickyWheelView.this.targetAngle == getAngle()) return;
                // A touch-down clears released, which stops the stepping at once so the finger
                // keeps control.
                if (!released) return;
                float nextAngle = increasing ?
                        Math.min(getAngle() + 3f, StickyWheelView.this.targetAngle) :
                        Math.max(getAngle() - 3f, StickyWheelView.this.targetAngle);
                setAngle(nextAngle);
                handler.postDelayed(this, 10);
            }
        });
    }

    public final void snapToNearest() {
        if (!released) return;
        int sign = 1;
        // Since sign is still 1, this is just abs(angle) mod 360. Example with 8 items (45 degrees
        // each) and angle -100: normalized 100, loop 0, anchor 2, staticRight 90, staticLeft 135.
        // That gives dRight 10 and dLeft 35, so it animates to -90.
        float normalizedAngle = sign * Math.abs(getAngle()) % 360;
        float wheelItemAngle = 360f / getWheelItemCount();
        if (normalizedAngle % wheelItemAngle == 0) return;
        int loop = Math.abs((int) (getAngle() / 360));
        int staticAnchor = (int) (normalizedAngle / wheelItemAngle);

        float staticRight = (float) staticAnchor * wheelItemAngle + (loop * 360);
        float staticLeft = (float) (staticAnchor + 1) * wheelItemAngle + (loop * 360);

        // A non-negative angle always snaps to 0. An angle at or past the last adapter item's
        // position clamps to that position, with the sign applied below.
        if (getAngle() >= 0) {
            staticRight = staticLeft = 0;
        } else if (getAngle() <= -(getAdapter().getCount() - 1) * wheelItemAngle) {
            staticRight = staticLeft = (getAdapter().getCount() - 1) * wheelItemAngle;
        }

        sign = getAngle() < 0 ? -1 : 1;
        float dRight = Math.abs(staticRight - (normalizedAngle + (loop * 360)));
        float dLeft = Math.abs(staticLeft - (normalizedAngle + (loop * 360)));
        if (dLeft < dRight) {
            animateTo(sign * staticLeft);
        } else {
            animateTo(sign * staticRight);
        }
    }

    public final void initSticky() {
        super.setOnWheelAngleChangeListener(this);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Cancels both the old timer and its task, and always returns a fresh Timer, because a
     * cancelled Timer cannot schedule again.
     */
    public final Timer resetTimer(Timer timer, TimerTask task) {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (task != null) task.cancel();
        return new Timer();
    }


    @Override
    public void onWheelAngleChange(float angle) {
        stickyTimer = resetTimer(stickyTimer, stickyTask);
        stickyTask = new TimerTask() {
            @Override
            public void run() {
                snapToNearest();
            }
        };
        stickyTimer.schedule(stickyTask, 100L);
        if (angleListener != null) angleListener.onWheelAngleChange(angle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            released = false;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            released = true;
            // Schedules the snap on release even when no further angle change arrives, and also
            // notifies angleListener.
            onWheelAngleChange(getAngle());
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnWheelAngleChangeListener(OnWheelAngleChangeListener listener) {
        angleListener = listener;
    }
}
