package ru.alsano.wp.srv.config.db;

import java.util.HashMap;
import java.util.Map;

import ru.alsano.wp.srv.config.base.ConfigData;
import ru.alsano.wp.srv.consts.ResoSrvConsts;

/**
 * Настройки из базы данных: имя колонки - значение.<br>
 */
public class ConfigDBData extends ConfigData {

	private Map<String, String> data = new HashMap<String, String>();
	/**
	 * Long.MIN_VALUE makes the first isRefresh call report true whatever the clock says.
	 */
	private long lastUpdateTime = Long.MIN_VALUE;

	public ConfigDBData() {
		super();
	}

	public Map<String, String> getData() {
		return data;
	}

	public String getDataItem(String aName) {
		return data.get(aName);
	}

	/**
	 * Проверка необходимости обновления данных.<br>
	 *
	 * @param aForce Принудительное обновление, если прошел минимальный интервал <br>
	 * @return TRUE, если данные надо перечитать<br>
	 */
	public boolean isRefresh(boolean aForce) {
		long now = System.currentTimeMillis();
		return data.isEmpty() || now > lastUpdateTime + ResoSrvConsts.REFRESH_MAX_TIME
				|| (aForce && now > lastUpdateTime + ResoSrvConsts.REFRESH_MIN_TIME);
	}

	public void setLastUpdateTime(long aLastUpdateTime) {
		lastUpdateTime = aLastUpdateTime;
	}
}
