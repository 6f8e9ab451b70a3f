/*
 * Runnable that refreshes the owner's next config source, reading nextSource only when it runs;
 * the owner is the constructor's third argument.
 */
package com.galvadex.xxx.controller.adsmogoconfigsource.sources;

import com.galvadex.xxx.util.L;

final class ServiceCallRunnable implements Runnable {
	private RomConfigSource owner;
	public ServiceCallRunnable(RomConfigSource owner,String timeStamp,RomConfigSource owner2){
		this.owner=owner2;
	}
	@Override
	public final void run() {
		L.i("Xxx SDK", "Runnable call service");
		if (owner.nextSource != null) {
			owner.nextSource.refreshConfig();
		}
	}

}
