/*
 * Timer task that clears the global splash-pending flag and then cancels its owner's timer, so the
 * timer thread ends after this one run.
 */
package com.galvadex.xxx.controller.adsmogoconfigsource.sources;

import com.galvadex.xxx.util.XxxUtil;

import java.util.TimerTask;

final class ResetSplashFlagTask extends TimerTask {
	private RomConfigSource owner;
	ResetSplashFlagTask(RomConfigSource owner){
		this.owner = owner;
	}
	@Override
	public final void run() {
		XxxUtil.splashPending=false;
		owner.timer.cancel();
	}
}
