/*
 * A TimerTask that, when its timer fires, calls onStaleDatedTimeOut on the adapter it was built
 * with.
 */
package com.galvadex.xxx.adp;

import java.util.TimerTask;

/**
 * Tells the owner that its loaded interstitial has gone stale.
 */
final class StaleDatedTask extends TimerTask {
	private XxxAdapter owner;
	StaleDatedTask(XxxAdapter owner){
		this.owner = owner;
	}
	@Override
	public final void run() {
		owner.onStaleDatedTimeOut();
	}
}
