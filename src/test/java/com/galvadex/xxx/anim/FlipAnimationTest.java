/*
 * Checks that a FlipAnimation built with 50, 50, true, true runs for 800 ms and reports progress
 * 0, 0.5 and 1 to its listener, one report per getTransformation call. Time is driven by hand:
 * with the start time fixed at 1000, frames at 1000, 1400 and 1800 fall at 0%, 50% and 100% of the
 * duration.
 */
package com.galvadex.xxx.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlipAnimationTest {
	@Test
	public void flipRunsItsDurationReportingProgress() {
		View view = new View(Robolectric.buildActivity(Activity.class).create().get());
		FlipAnimation flip = new FlipAnimation(50, 50, true, true);
		final List<Float> progress = new ArrayList<Float>();
		flip.setListener(new FlipListener() {
			public void onProgress(float percentCompleted) {
				progress.add(percentCompleted);
			}
		});
		view.startAnimation(flip);
		Animation running = view.getAnimation();
		// initialize must run before getTransformation so that the animation has view and parent
		// sizes to work with.
		running.initialize(100, 100, 100, 100);
		// A fixed start time makes the frames deterministic instead of depending on the clock.
		running.setStartTime(1000);
		Transformation transformation = new Transformation();
		running.getTransformation(1000, transformation);
		running.getTransformation(1400, transformation);
		assertFalse(running.hasEnded());
		// At 1800 = 1000 + 800 the animation is complete, so hasEnded turns true.
		running.getTransformation(1800, transformation);
		assertTrue(running.hasEnded());
		assertEquals(800, flip.getDuration());
		assertEquals(3, progress.size());
		assertEquals(0f, progress.get(0), 0.001f);
		assertEquals(0.5f, progress.get(1), 0.001f);
		assertEquals(1f, progress.get(2), 0.001f);
	}
}
