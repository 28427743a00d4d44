/*
 * ofFloat finds the public float setter by reflection once, and the other setters fix the from/to
 * pair, duration, interpolator and repeat settings, all read again on every frame. start stamps
 * the animation clock, queues the animator in this thread's pending list and wakes that thread's
 * frame handler. animationFrame then turns elapsed time into an iteration and a fraction, maps it
 * through the interpolator and calls the setter. An interpolator must be set before the first
 * frame, since animationFrame calls it with no check.
 */
package com.raltaria;

import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import java.lang.reflect.Method;

/**
 * Animates a named float property of a target object between two values, through its setter
 * ("rotation" calls setRotation(float)).
 */
public class ObjectAnimator extends Animator
{
    // One frame handler per thread, on that thread's looper
    private static final ThreadLocal<AnimationFrameHandler> frameHandler = new ThreadLocal<AnimationFrameHandler>()
    {
        @Override
        protected AnimationFrameHandler initialValue()
        {
            return new AnimationFrameHandler();
        }
    };

    private Object target;
    private Method setter;
    // From, to
    private float[] values;
    private long duration;
    private Interpolator interpolator;
    // 1 restart, 2 reverse
    private int repeatMode;
    // Iterations after the first; -1 repeats forever
    private int repeatCount;

    public static ObjectAnimator ofFloat(Object target, String propertyName, float[] values)
    {
        ObjectAnimator anim = new ObjectAnimator();
        anim.target = target;
        // Only the first letter is upper-cased. An empty name throws from charAt, getMethod finds
        // public methods only, and any failure is rethrown unchecked.
        String setterName = "set" + Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
        try
        {
            anim.setter = target.getClass().getMethod(setterName, float.class);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
        anim.values = values;
        return anim;
    }

    public void setFloatValues(float[] values)
    {
        this.values = values;
    }

    public void setDuration(long duration)
    {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator)
    {
        this.interpolator = interpolator;
    }

    public void setRepeatMode(int repeatMode)
    {
        this.repeatMode = repeatMode;
    }

    public void setRepeatCount(int repeatCount)
    {
        this.repeatCount = repeatCount;
    }

    /**
     * Starts the animation; AnimationFrameHandler runs its frames.
     */
    public void start()
    {
        startTime = AnimationUtils.currentAnimationTimeMillis();
        running = true;
        pendingAnimations.get().add(this);
        frameHandler.get().sendEmptyMessage(0);
    }

    /**
     * Stops the animation; the property keeps its last value.
     */
    public void cancel()
    {
        endAnimation(this);
    }

    public boolean isRunning()
    {
        return running;
    }

    @Override
    boolean animationFrame(long currentTime)
    {
        // Elapsed time in durations: with duration 1000, 1500 ms after start gives 1.5, which is
        // iteration 1 at halfway; a zero duration jumps straight to 1.
        float fraction = duration > 0L ? (float) (currentTime - startTime) / duration : 1f;
        // Done once every iteration has passed: repeatCount 1 needs a fraction of 2. With -1 this
        // is never true, so animationFrame never reports done.
        boolean done = repeatCount >= 0 && fraction >= repeatCount + 1;
        int iteration;
        if (done)
        {
            iteration = repeatCount;
            fraction = 1f;
        }
        else
        {
            iteration = (int) fraction;
            fraction -= iteration;
        }
        // Reverse mode plays odd iterations backwards: 1.25 becomes iteration 1 at 0.25, shown as
        // 0.75. A finished run with an odd repeatCount ends on the start value.
        if (repeatMode == 2 && iteration % 2 == 1)
        {
            fraction = 1f - fraction;
        }
        // Linear between values[0] and values[1] after the interpolator reshapes the fraction:
        // from 0 to 360 at an interpolated 0.25 gives 90.
        float value = values[0] + (values[1] - values[0]) * interpolator.getInterpolation(fraction);
        try
        {
            setter.invoke(target, value);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
        return done;
    }
}
