/*
 * Image view that spins like a wheel with a linear rotation animation. Each constructor creates a
 * single rotation animator for the view. startAnimation reconfigures and starts it only when it is
 * not already running, and stopAnimation drops its repeat count and cancels it. The pivot is
 * centred both at construction and on every start.
 */
package com.telrelix.soundrecorder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.raltaria.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class WheelImageView extends ImageView {
	private ObjectAnimator rotationAnimator = null;

	public WheelImageView(Context context) {
		super(context);

		setupAnimator();
	}

	public WheelImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setupAnimator();
	}

	public WheelImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setupAnimator();
	}

	private void setupAnimator() {
		rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", new float[] {
				0, 360});

		// Pivot at the centre of the wheel
		ViewHelper
				.setPivotX(this, getMeasuredWidth() / 2);
		ViewHelper
				.setPivotY(this, getMeasuredHeight() / 2);
	}

	private void configureAnimation(long duration, boolean clockwise, int repeat) {
		float from;
		float to;

		if (clockwise) {
			from = ViewHelper.getRotation(this);
			// A full turn from the current angle lets a restarted wheel continue from where it
			// stopped instead of jumping back to zero.
			to = 360 + from;
		} else {
			from = ViewHelper.getRotation(this);
			to = from - 360;
		}

		// Set again because the size is only known after measuring, unlike in setupAnimator.
		ViewHelper
				.setPivotX(this, getMeasuredWidth() / 2);
		ViewHelper
				.setPivotY(this, getMeasuredHeight() / 2);

		rotationAnimator.setFloatValues(new float[] {from, to});
		rotationAnimator.setDuration(duration);
		rotationAnimator.setInterpolator(new LinearInterpolator());
		// Mode 1 is the animator's restart mode, so each cycle begins again at the from value.
		rotationAnimator.setRepeatMode(1);
		rotationAnimator.setRepeatCount(repeat);
	}

	public void stopAnimation() {
		if (rotationAnimator != null) {
			Log.d("WheelImageView", "stopAnimation()" + rotationAnimator.hashCode());
			rotationAnimator.setRepeatCount(0);
			rotationAnimator.cancel();
		}
	}

	public void startAnimation(long duration, boolean clockwise) {
		// A repeat count of -1 repeats without end until stopAnimation is called.
		startAnimation(duration, clockwise, -1);
	}

	public void startAnimation(long duration, boolean clockwise, int repeatCount) {
		// A call while isRunning() is true leaves the current setup untouched.
		if (!rotationAnimator.isRunning()) {
			configureAnimation(duration, clockwise, repeatCount);
			Log.d("WheelImageView", "startAnimation()" + rotationAnimator.hashCode());
			rotationAnimator.start();
		}
	}
}
