package ru.alsano.wp.srv.config;

import static ru.alsano.wp.srv.utils.ResoSrvUtils.isEmpty;
import static ru.alsano.wp.srv.utils.ResoSrvUtils.isYes;

import java.util.Map;

import ru.alsano.wp.srv.config.base.ConfigLoader;
import ru.alsano.wp.srv.config.db.ConfigDBData;
import ru.alsano.wp.srv.config.db.ConfigDBFactory;
import ru.alsano.wp.srv.config.db.ConfigDBLoader;
import ru.alsano.wp.srv.config.xml.ConfigXmlData;
import ru.alsano.wp.srv.config.xml.ConfigXmlFactory;
import ru.alsano.wp.srv.config.xml.ConfigXmlLoader;
import ru.alsano.wp.srv.config.xml.models.ConfigDataBase;
import ru.alsano.wp.srv.config.xml.models.ConfigDataSource;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts.TAppName;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts.TConfigDBParams;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts.TDataBase;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts.TInsCompany;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts.TSmsSendPriority;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts.TWorkMode;
import ru.alsano.wp.srv.ejb.DatabaseInteractionRemote;

/**
 * Класс, инкапсулирующий методы для загрузки всех используемых в приложении конфигурационных файлов. <br>
 * Содержит методы для доступа к загруженным данным как из XML-файла, так и из базы данных. <br> 
 */
public class ConfigManager {
	
    // -------------------------------------------------------------------------
    // variables
    // -------------------------------------------------------------------------

	/**
	 * Переменная для хранения данных из XML-файла.<br>
	 */
	private static ConfigXmlData xmlConfig;
	
	/**
	 * Переменная для хранения данных из базы данных.<br>
	 */
	private static ConfigDBData dataBaseConfig;
	
    // -------------------------------------------------------------------------
    // static initialization
    // -------------------------------------------------------------------------

    /**
     * При загрузке класса всегда загружаем данные из XML файла. <br>
     * Загрузка данных из БД выполняется отдельно через вызов loadDataBaseConfigData().<br>  
     */
	static{
		// This runs on first use of the class. If loading throws, class initialization fails, and
		// every later use of ConfigManager fails with NoClassDefFoundError.
		loadXmlConfigData();
	}
	
    /**
     * Загрузка данных конфигурации из xml-файла.<br>
     */
    public synchronized static void loadXmlConfigData() {
    	ConfigLoader 		loader	= new ConfigXmlLoader(new ConfigXmlFactory());
    	// A reload replaces the whole XML data object. Callers that kept the old object still see
    	// the old values.
    	xmlConfig = (ConfigXmlData)loader.loadData();
    }

    /**
     * Загрузка данных конфигурации из базы данных.<br>
     * Данные загружаются, если они еще не загружены или требуют обновления.<br>
     *
     * @param aEjbDatabaseInteraction Удаленный интерфейс работы с базой данных <br>
     * @param aForceRefresh Принудительное чтение данных, даже если прошли не все интервалы <br> 
     * @return Конфигурационные данные из базы данных.<br> 
     */
    public synchronized static ConfigDBData loadDataBaseConfigData(DatabaseInteractionRemote aEjbDatabaseInteraction, boolean aForceRefresh) {
		// загружаем, если данных нет или требуется обновление
    	if(isEmpty(dataBaseConfig) || dataBaseConfig.isRefresh(aForceRefresh)){
	    	// Under the class lock only one thread loads. Concurrent callers wait and then get the
	    	// loaded data.
	    	ConfigLoader 		loader = new ConfigDBLoader(new ConfigDBFactory(), aEjbDatabaseInteraction);
	    	dataBaseConfig = (ConfigDBData)loader.loadData(getXmlConfig().getConfigApplication().getAppName());
	    	// The timestamp is taken after the load finishes.
	    	dataBaseConfig.setLastUpdateTime(System.currentTimeMillis());
    	}
    	return dataBaseConfig;
    }
    
    /**
     * Возврат данных из файла конфигурации.<br>
     *
     * @return данные из файла конфигурации<br>
     */
    public static ConfigXmlData getXmlConfig() {
        return xmlConfig;
    }
    
    /** 
     * Возврат данных из базы данных.<br>
     *
     * @return Данные из базы данных.<br>
     */
    public static ConfigDBData getDataBaseConfig() {
        // Null until loadDataBaseConfigData has run once. getSmsPriority and getDataBaseParam
        // depend on it.
        return dataBaseConfig;
    }
    
    /**
     * Возврат данных конкретной базы данных из файла конфигурации.<br>
     *
     * @param aDataBase - Идентификатор базы данных из которой надо получить данные <br>
     * @return Настройки по требуемой базе данных из файла конфигурации<br>
     */
    public static ConfigDataBase getConfigDataBase(TDataBase aDataBase){
		// The list is keyed by enum constant name. An unconfigured database gives null.
		return xmlConfig.getConfigDataBaseList().get(aDataBase.name());
    }
    
    /**
     * Возврат данных источника данных базы данных.<br>
     *
     * @param aDataBase Идентификатор базы данных из которой надо получить данные <br>
     * @param aDataSource Идентификатор источник данных из которой надо получить данные <br>
     * @return Настройки по требуемой базе данных из файла конфигурации<br>
     */
    public static ConfigDataSource getConfigDataSource(TDataBase aDataBase, String aDataSource){
    	// If the database is not configured, _DB is null and the next line throws.
    	ConfigDataBase			_DB	= xmlConfig.getConfigDataBaseList().get(aDataBase.name());
    	// если источник не найден, то вернется null
    	return _DB.getConfigDataSourceList().get(aDataSource);
    }
    
    /**
     * Возврат источника данных по-умолчанию базы данных.<br>
     *
     * @param aDataBase Идентификатор базы данных из которой надо получить данные <br>
     * @return Настройки источника данных по-умолчанию<br>
     */
    public static ConfigDataSource getConfigDataSourceDefault(TDataBase aDataBase){
    	ConfigDataSource		result	= null;
    	ConfigDataBase			_DB	= getConfigDataBase(aDataBase);
    	// по умолчанию берем первый источник
    	result = _DB.getConfigDataSourceList().entrySet().iterator().next().getValue();
    	// поиск по default
    	for(Map.Entry<String, ConfigDataSource> configDataSource : _DB.getConfigDataSourceList().entrySet()){
    		// The first source flagged as default wins. Later flagged sources are ignored.
    		if(configDataSource.getValue().isUse_default()){
    			result	= configDataSource.getValue();
    			break;
    		}
    	}
    	return result;
    }
       
    /**
     * Метод проверяет запуск приложения в тестовом режиме.<br>
     *
     * @return существование переменной в файле конфигурации с указанием на запуск в тестовом режиме<br>
     */
    public static boolean isTest(){
    	// This reads only the XML file, not the resoWorkMode init parameter that ResoRemoteObject
    	// may apply.
    	return getXmlConfig().getConfigApplication().getWorkMode().equals(TWorkMode.TEST);
    }
    
	/**
     * Получение типа приложения из файла Конфигурации.<br> 
     *
     * @return Тип приложения из файла конфигурации<br>
     */
    public static TAppName getAppName(){
    	return getXmlConfig().getConfigApplication().getAppName();
    }
    
    /**
     * Получение типа страховой компании из файла Конфигурации.<br> 
     *
     * @return Тип страховой компании из файла конфигурации<br>
     */
    public static TInsCompany getInsCompany(){
    	return getXmlConfig().getConfigApplication().getInsCompany();
    }
    
    /**
     * ID страховой компании.<br>
     *
     * @return ID страховой компании из файла конфигурации<br>
     */
    public static int getInsCompanyID(){
    	return getXmlConfig().getConfigApplication().getInsCompanyID();
    }
    
    /**
     * RSA ID страховой компании.<br>
     *
     * @return параметр в интеграции с RSA для текущей страховой компании
     */
    public static String getRsaInsCompanyID(){
    	return getXmlConfig().getConfigApplication().getRsaInsurerID();
    }
    
    /**
     * Пароль для интеграции с RSA.<br>
     *
     * @return RSA пароль для интеграции<br>
     */
    public static String getRsaPassword(){
    	return getXmlConfig().getConfigApplication().getRsaPassword();
    }
    
    /**
     * Проверка страховой компании для приложения.<br> 
     *
     * @return В случае РЕСО возвращается TRUE, иначе FALSE<br>
     */
    public static boolean isReso(){
    	return getXmlConfig().getConfigApplication().getInsCompany().equals(TInsCompany.RESO);
    }
    
    /**
     * Проверка страховой компании для приложения СК ШАНС.<br> 
     *
     * @return В случае ШАНСа возвращается TRUE, иначе FALSE<br>
     */
    public static boolean isChance(){
    	return getXmlConfig().getConfigApplication().getInsCompany().equals(TInsCompany.CHANCE);
    }
    
    /**
     * Получение настройки скорости отправки СМС-сообщений из базы данных.<br>
     *
     * @return Приоритет отправки СМС-сообщений, если подходящего значения нет в базе данных, то отправка СМС в течение дня<br>
     */
    public static TSmsSendPriority getSmsPriority(){
    	// SLOW stays when the stored id matches no constant.
    	TSmsSendPriority	priority	= TSmsSendPriority.SLOW;
    	
    	for(TSmsSendPriority item: TSmsSendPriority.values()){
    		// A missing or non-numeric stored value matches no constant. The loop does not stop at
    		// a match, so with duplicate ids the last one wins. For example, a stored "2" selects
    		// the constant whose getId() is 2.
    		if(String.valueOf(item.getId()).equals(getDataBaseConfig().getData().get(TConfigDBParams.SMS_PRIORITY.name()))){
    			priority	= item;
    		}
    	}
    	// для ШАНСа всегда используется свой приоритет
    	priority	= isChance() ? TSmsSendPriority.CHANCE : priority;
    	
    	return priority;
    }
    
    /**
     * Проверка на базу данных.<br> 
     *
     * @param aDataBase	Тип базы данных для проверки <br>
     * @return Имеем ли данную базу данных? <br>
     */
    public static boolean isDataBase(TDataBase aDataBase){
    	// A database counts as present when the XML configuration has an entry under its constant
    	// name.
    	return !isEmpty(getXmlConfig().getConfigDataBaseList().get(aDataBase.name()));
    }
    
    /**
     * Получение параметра из настроек базы данных.<br>
     *
     * @param aParam Параметр настроек базы данных <br>
     * @return Значение параметра<br>
     */
    public static String getDataBaseParam(TConfigDBParams aParam){
    	// This reads database-loaded data, so loadDataBaseConfigData must have run first.
    	return getDataBaseConfig().getDataItem(aParam.name());
    }
    
    /**
     * Проверка настройки отправки смс.<br>
     *
     * @return TRUE если разрешено заменять любые символы для СМС сообщений.<br>
     */
    public static boolean isSendSmsTransliterate(){
    	return isYes(getDataBaseParam(TConfigDBParams.SMS_SEND_TANSLIT));
    }
}
