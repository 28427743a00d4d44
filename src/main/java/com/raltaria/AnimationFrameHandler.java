package com.raltaria;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

/**
 * Drives all animators from one handler. Message 0 starts pending animators and then runs a frame;
 * message 1 runs a frame. Other what values do nothing.
 */
class AnimationFrameHandler extends Handler
{
    @Override
    public void handleMessage(Message msg)
    {
        ArrayList<Animator> animations = Animator.activeAnimations.get();
        ArrayList<Animator> delayedAnims = Animator.delayedAnimations.get();
        // Only schedule another frame from here if no animations were running before
        boolean callAgain = true;
        switch (msg.what)
        {
            // start message
            case 0:
                ArrayList<Animator> pendingAnimations = Animator.pendingAnimations.get();
                // Frame messages reschedule themselves while these lists are non-empty, so
                // scheduling here as well would add a second chain of frames.
                if (animations.size() > 0 || delayedAnims.size() > 0)
                {
                    callAgain = false;
                }

                // See if any of the current active/pending animators need to be added
                while (pendingAnimations.size() > 0)
                {
                    // Work on a copy and clear the shared list first. Animators queued while
                    // others start then land in pendingAnimations and are handled by the next pass
                    // of the while loop.
                    ArrayList<Animator> pending = (ArrayList<Animator>) pendingAnimations.clone();
                    pendingAnimations.clear();
                    int count = pending.size();
                    for (int i = 0; i < count; ++i)
                    {
                        Animator anim = pending.get(i);
                        if (anim.startDelay == 0L)
                        {
                            anim.startAnimation();
                        }
                        else
                        {
                            // Waits here until the frame loop below finds its delay elapsed.
                            delayedAnims.add(anim);
                        }
                    }
                }
                // fall through to process the frame
            // frame message
            case 1:
                // currentTime holds the common time for all animations processed
                // during this frame
                long currentTime = AnimationUtils.currentAnimationTimeMillis();
                ArrayList<Animator> readyAnims = Animator.readyAnimations.get();
                ArrayList<Animator> endingAnims = Animator.endingAnimations.get();
                int numDelayedAnims = delayedAnims.size();
                // Collect first and remove in the next loop, so removing from delayedAnims does
                // not shift indices during this scan.
                for (int i = 0; i < numDelayedAnims; ++i)
                {
                    Animator anim = delayedAnims.get(i);
                    if (Animator.isDelayElapsed(anim, currentTime))
                    {
                        readyAnims.add(anim);
                    }
                }
                int numReadyAnims = readyAnims.size();
                if (numReadyAnims > 0)
                {
                    for (int i = 0; i < numReadyAnims; ++i)
                    {
                        Animator anim = readyAnims.get(i);
                        anim.startAnimation();
                        // Marked running after startAnimation. endAnimation comes later, once
                        // animationFrame returns true.
                        anim.running = true;
                        delayedAnims.remove(anim);
                    }
                    readyAnims.clear();
                }

                // Now process all active animations. The return value from animationFrame()
                // tells the handler whether it should now be ended
                int numAnims = animations.size();
                int i = 0;
                while (i < numAnims)
                {
                    Animator anim = animations.get(i);
                    if (anim.animationFrame(currentTime))
                    {
                        endingAnims.add(anim);
                    }
                    if (animations.size() == numAnims)
                    {
                        ++i;
                    }
                    else
                    {
                        // An animation was removed during its frame, so the list
                        // shrank; keep the index and shorten the count instead.
                        --numAnims;
                        // An animator that removed itself has already left the active list, so it
                        // must not be ended a second time.
                        endingAnims.remove(anim);
                    }
                }
                if (endingAnims.size() > 0)
                {
                    for (i = 0; i < endingAnims.size(); ++i)
                    {
                        Animator endingAnim = endingAnims.get(i);
                        Animator.endAnimation(endingAnim);
                    }
                    endingAnims.clear();
                }

                // If there are still active or delayed animations, schedule a future call to
                // animate again
                if (callAgain && (!animations.isEmpty() || !delayedAnims.isEmpty()))
                {
                    // Subtract this frame's work from frameDelay. With frameDelay 10 and 3 ms of
                    // work the next frame comes in 7 ms; work over 10 ms gives 0, not a negative
                    // delay.
                    sendEmptyMessageDelayed(1, Math.max(0L, Animator.frameDelay
                            - (AnimationUtils.currentAnimationTimeMillis() - currentTime)));
                }
                break;
        }
    }
}
