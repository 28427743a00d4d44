/*
 * Shared state and steps for frame-driven animators. An animator moves through five per-thread
 * lists, so each thread animates only what it started there. isDelayElapsed tells when a waiting
 * animator may begin, startAnimation shifts its clock past the delay and makes it active, and
 * endAnimation drops it from the active, pending and delayed lists and marks it stopped.
 */
package com.raltaria;

import java.util.ArrayList;

/**
 * Base of the animators that AnimationFrameHandler drives: the per-thread lists it works on and the
 * steps it calls to start, delay, run and end an animator.
 */
public abstract class Animator
{
    static ThreadLocal<ArrayList<Animator>> activeAnimations = new PerThreadList();
    static ThreadLocal<ArrayList<Animator>> pendingAnimations = new PerThreadList();
    static ThreadLocal<ArrayList<Animator>> delayedAnimations = new PerThreadList();
    static ThreadLocal<ArrayList<Animator>> readyAnimations = new PerThreadList();
    static ThreadLocal<ArrayList<Animator>> endingAnimations = new PerThreadList();

    // Time between two frames, in ms
    static long frameDelay = 10L;

    long startDelay;
    boolean running;
    // When start was called; from startAnimation on, when the first iteration began
    long startTime;

    void startAnimation()
    {
        // Moves startTime past the delay so frame math counts from the real start: started at 1000
        // with a 300 ms delay, startTime becomes 1300.
        startTime += startDelay;
        activeAnimations.get().add(this);
    }

    static boolean isDelayElapsed(Animator anim, long currentTime)
    {
        return currentTime - anim.startTime >= anim.startDelay;
    }

    /**
     * Moves the animation to currentTime; returns true when it is done.
     */
    abstract boolean animationFrame(long currentTime);

    static void endAnimation(Animator anim)
    {
        activeAnimations.get().remove(anim);
        pendingAnimations.get().remove(anim);
        delayedAnimations.get().remove(anim);
        anim.running = false;
    }

    private static class PerThreadList extends ThreadLocal<ArrayList<Animator>>
    {
        @Override
        protected ArrayList<Animator> initialValue()
        {
            return new ArrayList<Animator>();
        }
    }
}
