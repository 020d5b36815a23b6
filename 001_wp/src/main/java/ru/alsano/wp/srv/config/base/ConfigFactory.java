package ru.alsano.wp.srv.config.base;

/**
 * Базовая фабрика объектов конфигурационных данных.<br>
 */
public abstract class ConfigFactory {

	/**
	 * Создание пустого объекта конфигурационных данных.<br>
	 *
	 * @return объект данных, заполняемый загрузчиком<br>
	 */
	public abstract ConfigData createConfigData();

}
