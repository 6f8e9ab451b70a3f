/*
 * A plain XxxConfigInterface for tests. It returns the activity and center it was built with, and
 * it owns a TaskScheduler that tests shut down and await to know the background config work is
 * done. It also records the last view and layout params passed to addMogoView.
 */
package com.galvadex.xxx;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galvadex.xxx.controller.adsmogoconfigsource.XxxConfigCenter;
import com.galvadex.xxx.itl.XxxConfigInterface;
import com.galvadex.xxx.util.TaskScheduler;

import java.lang.ref.WeakReference;

/** The caller's side of the library, as an app would write it. */
public class TestConfigInterface implements XxxConfigInterface {
	public final Activity activity;
	public final XxxConfigCenter center;
	public final TaskScheduler scheduler = new TaskScheduler();
	public ViewGroup addedView;
	public RelativeLayout.LayoutParams addedParams;

	public TestConfigInterface(Activity activity, XxxConfigCenter center) {
		this.activity = activity;
		this.center = center;
	}

	public WeakReference<Activity> getActivityReference() {
		// A new WeakReference is made on each call. The strong activity field keeps the referent
		// reachable, so get() does not return null during a test.
		return new WeakReference<Activity>(activity);
	}

	public XxxConfigCenter getXxxConfigCenter() {
		return center;
	}

	public TaskScheduler getScheduler() {
		return scheduler;
	}

	public void addMogoView(ViewGroup view, RelativeLayout.LayoutParams layoutParams) {
		addedView = view;
		addedParams = layoutParams;
	}
}
