package ru.alsano.wp.srv.config.base;

import ru.alsano.wp.srv.consts.ResoSrvTypeConsts.TAppName;

/**
 * Базовый загрузчик конфигурационных данных.<br>
 * Объект данных создается фабрикой и заполняется наследником.<br>
 */
public abstract class ConfigLoader {

	protected ConfigFactory factory;

	public ConfigLoader(ConfigFactory aFactory) {
		factory = aFactory;
	}

	/**
	 * Загрузка данных.<br>
	 *
	 * @return загруженные данные<br>
	 */
	public abstract ConfigData loadData();

	/**
	 * Загрузка данных для указанного типа приложения.<br>
	 * По умолчанию тип приложения не учитывается.<br>
	 *
	 * @param aAppName тип приложения<br>
	 * @return загруженные данные<br>
	 */
	public ConfigData loadData(TAppName aAppName) {
		return loadData();
	}

}
