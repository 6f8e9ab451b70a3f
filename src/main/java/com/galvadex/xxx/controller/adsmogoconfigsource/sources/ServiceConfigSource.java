/*
 * Fetches ad configuration from the remote service with ServiceConfigFetcher, sending the
 * timestamp of the data the list already holds. A result goes into the shared ramConfigs cache and
 * into the center's list as either current or pending data. A failed fetch falls back to the next
 * source only when the list is still empty.
 */
package com.galvadex.xxx.controller.adsmogoconfigsource.sources;

import com.galvadex.xxx.controller.adsmogoconfigsource.BaseConfigSource;
import com.galvadex.xxx.controller.adsmogoconfigsource.ServiceConfigFetcher;
import com.galvadex.xxx.controller.adsmogoconfigsource.XxxConfigCenter;
import com.galvadex.xxx.controller.adsmogoconfigsource.XxxConfigData;
import com.galvadex.xxx.itl.XxxConfigInterface;
import com.galvadex.xxx.model.obj.Extra;
import com.galvadex.xxx.util.L;
import com.galvadex.xxx.util.XxxUtil;

public final class ServiceConfigSource extends BaseConfigSource {

	public ServiceConfigSource(XxxConfigInterface configInterface) {
		super(configInterface);
	}

	@Override
	public final void refreshConfig() {
		if (configInterface == null) {
			L.i("Xxx SDK","XxxConfigServiceSource refreshConfig xxxConfigInterface is null");
			return;
		}

		XxxConfigCenter configCenter = configInterface.getXxxConfigCenter();
		if (configCenter == null) {
			L.e("Xxx SDK","configCenter is null");
			return;
		}
		if (configCenter.adsMogoConfigDataList == null) {
			L.i("Xxx SDK","XxxConfigServiceSource refreshConfig configList is null");
			return;
		}

		// The timestamp stays empty when the list holds no data or that data has no Extra.
		String timeStamp = "";
		if (configCenter.adsMogoConfigDataList.size() > 0) {
			Extra extra = configCenter.adsMogoConfigDataList.getConfigData(false).getExtra();
			if (extra != null) {
				timeStamp = extra.timestamp;
			}
		}
		// Splash ads (type 32) always send "0", whatever data is held.
		if(configCenter.getAdType()==32) timeStamp = "0";
		L.i("Xxx SDK","Config timeStamp is :" + timeStamp);

		ServiceConfigFetcher service = new ServiceConfigFetcher(configInterface, timeStamp);
		XxxConfigData configData = service.fetch();

		if (configData == null) {
			L.i("Xxx SDK","XxxConfigCallService configData is null");

			// When earlier sources already filled the list, a failed fetch is dropped and that
			// data stays in use.
			if (configCenter.adsMogoConfigDataList.size()<=0) {
				nextSource.refreshConfig();
			}
		} else {
			L.i("Xxx SDK","XxxConfigCallService configData is not null");

			String appid = configCenter.getAppid();
			int adType = configCenter.getAdType();
			String countryCode = configCenter.getCountryCode();
			XxxConfigCenter.ramConfigs.put(appid+ adType+countryCode, configData);
			// a splash that is already showing local data keeps the service data aside
			if(configCenter.getAdType()==32&&XxxUtil.splashPending&&configCenter.adsMogoConfigDataList.size() != 0){
				L.d("Xxx SDK", "splash getinfo the service");
				configCenter.adsMogoConfigDataList.addPending(configData);
			}else{
				L.d("Xxx SDK", "splash getinfo the rom");
				configCenter.adsMogoConfigDataList.add(configData);
			}
		}
	}

}
