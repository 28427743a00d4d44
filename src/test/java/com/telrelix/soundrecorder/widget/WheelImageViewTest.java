/*
 * Checks WheelImageView's rotation animation by stepping the main looper and reading getRotation.
 * The wheel turns about the view's centre, repeats without end by default, holds its angle once
 * stopped, resumes from that angle, and keeps a finite repeat count.
 */
package com.telrelix.soundrecorder.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View.MeasureSpec;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelImageViewTest {

	static float turnFor(WheelImageView wheel, long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		return wheel.getRotation();
	}

	@Test
	public void wheelTurnsWhileAnimatedAndHoldsAfterStop() {
		WheelImageView wheel = new WheelImageView(RuntimeEnvironment.getApplication());
		wheel.measure(MeasureSpec.makeMeasureSpec(96, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(80, MeasureSpec.EXACTLY));
		// Laid out at 96 by 80, so the centre is at 48, 40.
		wheel.layout(0, 0, 96, 80);

		// The test treats 1000 as milliseconds per turn: 250 ms and 500 ms give rising angles
		// under 360, and by 1100 ms the angle has wrapped below the 500 ms reading.
		wheel.startAnimation(1000, true);
		// It turns about its centre, not about an edge
		assertEquals(48f, wheel.getPivotX(), 0f);
		assertEquals(40f, wheel.getPivotY(), 0f);
		float first = turnFor(wheel, 250);
		float second = turnFor(wheel, 250);
		assertTrue(first > 0 && second > first && second < 360);
		// Past one turn the sweep restarts: the infinite repeat keeps it going
		assertTrue(turnFor(wheel, 600) < second);

		wheel.stopAnimation();
		float held = wheel.getRotation();
		assertEquals(held, turnFor(wheel, 500), 0f);

		// Started again, it goes on from where it stopped
		wheel.startAnimation(1000, true);
		assertTrue(turnFor(wheel, 250) > held);

		// A finite repeat count is kept: one turn, then it holds
		WheelImageView once = new WheelImageView(RuntimeEnvironment.getApplication());
		// Repeat count 0 gives one 200 ms turn, which ends at 360 and stays there.
		once.startAnimation(200, true, 0);
		assertEquals(360f, turnFor(once, 500), 0f);
	}
}
