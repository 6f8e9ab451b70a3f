/*
 * A ScheduledThreadPoolExecutor with one core thread, so the tasks submitted to it run one at a
 * time.
 */
package com.galvadex.xxx.util;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Runs scheduled tasks, such as the background service call of RomConfigSource, on its own
 * thread.
 */
public class TaskScheduler extends ScheduledThreadPoolExecutor {
	public TaskScheduler() {
		super(1);
	}
}
