/*
 * The hooks the library needs from its host: the activity, the config center, the single-thread
 * scheduler for background work, and a method that places an adapter's view with its layout rules.
 * The activity is held weakly, so it can be collected after it finishes, and callers must check
 * get() for null.
 */
package com.galvadex.xxx.itl;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galvadex.xxx.controller.adsmogoconfigsource.XxxConfigCenter;
import com.galvadex.xxx.util.TaskScheduler;

import java.lang.ref.WeakReference;

/**
 * Implemented by the library's caller: the activity that shows the ads, its config center, the
 * scheduler for background work and the place where an adapter's view is added.
 */
public interface XxxConfigInterface {
	WeakReference<Activity> getActivityReference();

	XxxConfigCenter getXxxConfigCenter();

	TaskScheduler getScheduler();

	void addMogoView(ViewGroup view, RelativeLayout.LayoutParams layoutParams);
}
