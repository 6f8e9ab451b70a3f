/*
 * A TimerTask that, when its timer fires, calls requestTimeOut on the adapter it was built with.
 */
package com.galvadex.xxx.adp;

import java.util.TimerTask;

/**
 * Ends the owner's request in requestTimeOut.
 */
final class RequestTimeoutTask extends TimerTask {
	private XxxAdapter owner;
	RequestTimeoutTask(XxxAdapter owner){
		this.owner = owner;
	}
	@Override
	public final void run() {
		owner.requestTimeOut();
	}
}
