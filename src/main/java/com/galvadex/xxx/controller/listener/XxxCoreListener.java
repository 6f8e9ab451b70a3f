/*
 * The callback an adapter uses to report whether its request succeeded. In the tests, type is the
 * ration's type, 81.
 */
package com.galvadex.xxx.controller.listener;

import android.view.ViewGroup;

/**
 * Told of an adapter's request result; the view is the adapter's ad view, or null.
 */
public interface XxxCoreListener {
	void requestAdSuccess(ViewGroup view, int type);

	void requestAdFail(ViewGroup view);
}
