/*
 * Flips a view by 180 degrees around the Y or X axis through a given centre, over 800 ms by
 * default. After the halfway point the angle is shifted by 180, so it jumps from 90 to -90 and
 * then returns to 0: the view ends flat and facing front. A depth offset pushes the view back by
 * up to 155 at the midpoint. Each frame reports progress to the optional listener first.
 */
package com.galvadex.xxx.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation {
	private Camera camera;
	private final float centerX;
	private final float centerY;
	private final boolean forward;
	
	private boolean useYAxis = true;
	private FlipListener listener;
	
	public FlipAnimation(float centerX, float centerY, boolean isForward, boolean isUseYAxis) {
		this.useYAxis = isUseYAxis;
		this.centerX = centerX;
		this.centerY = centerY;
		this.forward = isForward;
		// Default length in milliseconds; callers can change it with setDuration.
		this.setDuration(800);
	}
	
	@Override
	public final void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The Camera is made here, so applyTransformation depends on initialize running first.
		camera = new Camera();
	}
	
	public final void setListener(FlipListener flipListener) {
		this.listener = flipListener;
	}
	
	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
		if (listener != null) {
			listener.onProgress(interpolatedTime);
		}

		// Forward goes from 0 to 180 degrees, backward from 0 to -180.
		float angle = forward ? 180f * interpolatedTime : -180f * interpolatedTime;
		// Example, forward: at t=0.75 the angle is 135, minus 180 gives -45. At t=1 it is
		// 180-180=0.
		boolean isEdge = interpolatedTime > 0.5f;
		if (isEdge) {
			angle -= 180;
		}
		// Zero at both ends and 155 at t=0.5; at t=0.25 it is 310*(0.5-0.25)=77.5.
		float zDepth = 310.0f * (0.5f - (Math.abs(interpolatedTime - 0.5f)));
		
		final Matrix matrix = transformation.getMatrix();
		camera.save();
		camera.translate(0f, 0f, zDepth);
		if (useYAxis) {
			camera.rotateY(angle);
		} else {
			camera.rotateX(angle);
		}
		
		camera.getMatrix(matrix);
		camera.restore();
		// Shifts the centre to the origin before the rotation and back after it, so the view turns
		// about the centre and not its top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	
	}
}
