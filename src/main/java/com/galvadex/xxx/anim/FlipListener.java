/*
 * Gets each frame's interpolated time from FlipAnimation, before that frame's matrix is built.
 */
package com.galvadex.xxx.anim;

public interface FlipListener {
	public abstract void onProgress(float percentCompleted);
}
