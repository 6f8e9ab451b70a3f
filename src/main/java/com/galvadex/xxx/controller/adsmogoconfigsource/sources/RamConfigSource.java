/*
 * Serves ad configuration from the shared in-memory ramConfigs cache, keyed by app id, ad type and
 * country code, and on a miss hands the request to the next source in the chain.
 */
package com.galvadex.xxx.controller.adsmogoconfigsource.sources;

import com.galvadex.xxx.controller.adsmogoconfigsource.BaseConfigSource;
import com.galvadex.xxx.controller.adsmogoconfigsource.XxxConfigCenter;
import com.galvadex.xxx.controller.adsmogoconfigsource.XxxConfigData;
import com.galvadex.xxx.itl.XxxConfigInterface;
import com.galvadex.xxx.util.L;

public final class RamConfigSource extends BaseConfigSource {

	public RamConfigSource(XxxConfigInterface configInterface) {
		super(configInterface);
	}

	@Override
	public final void refreshConfig() {
		XxxConfigData ramConfig = null;
		if (configInterface == null) {
			L.i("Xxx SDK","XxxConfigRamSourceFast refreshConfig xxxLayout is null");
			return;
		}

		XxxConfigCenter configCenter = configInterface.getXxxConfigCenter();
		if (configCenter == null) {
			L.e("Xxx SDK","configCenter is null");
			return;
		}

		// An empty cache skips the lookup and counts as a miss.
		if (XxxConfigCenter.ramConfigs.size() > 0) {
			L.i("Xxx SDK","ramConfig size > 0");
			String appid = configCenter.getAppid();
			int adType = configCenter.getAdType();
			String countryCode = configCenter.getCountryCode();
			ramConfig = XxxConfigCenter.ramConfigs.get(appid + adType + countryCode);
		}

		if (ramConfig == null) {
			L.i("Xxx SDK","ram is null");
			if (nextSource != null) {
				nextSource.refreshConfig();
			}
		} else {
			L.i("Xxx SDK","ram is not null");
			// On a hit with no data list, the method returns without adding anything and keeps
			// nextSource.
			if (configCenter.adsMogoConfigDataList == null) {
				return;
			}
			configCenter.adsMogoConfigDataList.add(ramConfig);
			// Once nextSource is cleared, a later miss on this instance no longer falls through to
			// another source.
			nextSource = null;
		}
	}
}
