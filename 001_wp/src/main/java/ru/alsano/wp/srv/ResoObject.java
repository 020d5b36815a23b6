package ru.alsano.wp.srv;

import static ru.alsano.wp.srv.utils.ResoSrvUtils.isEmpty;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import ru.alsano.wp.srv.config.ConfigManager;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts.TDataBase;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts.TWorkMode;
import ru.alsano.wp.srv.db.ResoDatabaseConn;

/**
 * Базовый класс для всех сервисных и DAO классов.<br>
 * Содержит основные методы для их работы, а также параметры по умолчанию.<br>
 */
public class ResoObject implements Serializable{
	// -------------------------------------------------------------------------
	// variables
	// -------------------------------------------------------------------------

	protected TWorkMode		resobj_AppWorkMode		= TWorkMode.PRODUCTION;		// настройка режима приложения
	protected ResoDatabaseConn resobj_ResoDBConnection;
	
	// -------------------------------------------------------------------------
	// constructors
	// -------------------------------------------------------------------------

	/**
	 * Конструктор по умолчанию. Значение рабочей среды загружается из конфигурационного файла.<br>
	 * Следует применять с осторожностью.<br> 
	 */
	public ResoObject() {
		// The first use of ConfigManager loads the XML configuration in its static initializer.
		this.resobj_ResoDBConnection = new ResoDatabaseConn();
		this.resobj_AppWorkMode	= ConfigManager.getXmlConfig().getConfigApplication().getWorkMode();
	}
	
    /**
     * Конструктор с указанием рабочей среды и по-умолчанию применяемая схема БД.<br>
     *
     * @param aWorkMode	aWorkMode<br>
     */
    public ResoObject(TWorkMode aWorkMode){
        this.resobj_ResoDBConnection = new ResoDatabaseConn();
        // A work mode that isEmpty rejects falls back to the work mode from the XML configuration.
        this.resobj_AppWorkMode = !isEmpty(aWorkMode) ? aWorkMode : ConfigManager.getXmlConfig().getConfigApplication().getWorkMode();
    }

    /**
     * Конструктор с указанием рабочей среды и схемы базы данных.<br>
     *
     * @param aWorkMode	aWorkMode<br>
     * @param aPrimary	aPrimary<br>
     */
    public ResoObject(TWorkMode aWorkMode, TDataBase aPrimary){
        // Only this constructor passes a primary database to the connection.
        this.resobj_ResoDBConnection = new ResoDatabaseConn(aPrimary);
        this.resobj_AppWorkMode = !isEmpty(aWorkMode) ? aWorkMode : ConfigManager.getXmlConfig().getConfigApplication().getWorkMode();
    }

    /**
     * Метод, вызываемый после конструктора класса.<br>
     */
    @PostConstruct
    protected void postConstruct(){};

    /**
     * Метод, вызываемый перед "разрушением" класса.<br>
     */
    @PreDestroy
    protected void preDestroy(){};

    /**
	 * Переинициализация настроек приложения и базы данных.<br>
	 *
	 * @param aWorkMode	aWorkMode<br>
	 * @param aPrimary	aPrimary<br>
	 */
	public void reInit(TWorkMode aWorkMode, TDataBase aPrimary){
		// Unlike the constructors, there is no fallback here. A null mode makes isProdMode and
		// isTestMode throw.
		resobj_AppWorkMode	= aWorkMode;
		// The primary database is set before initConnection so that the connection is built
		// against it.
		getResobj_ResoDBConnection().setPrimaryDataBase(aPrimary);
		getResobj_ResoDBConnection().initConnection();
	}
	
	/**
	 * @return возвращает класс для работы с базой данных
	 */
	public ResoDatabaseConn getResobj_ResoDBConnection() {
		return resobj_ResoDBConnection;
	}

	/**
	 * Установка "подключения" для работы с базой данной.<br>
	 *
	 * @param resobj_ResoDBConnection resobj_ResoDBConnection<br>
	 */
	public void setResobj_ResoDBConnection(ResoDatabaseConn resobj_ResoDBConnection) {
		this.resobj_ResoDBConnection = resobj_ResoDBConnection;
	}

	/**
	 * Метод допускает использование основных настроек.<br>
	 *
	 * @return Метод возвращает true если приложение считается промышленным.<br>
	 */
	public boolean isProdMode(){
		// The field must be non-null. Enum constants compare by identity.
		return resobj_AppWorkMode.equals(TWorkMode.PRODUCTION);
	}
	
	/**
	 * Метод возвращает true если приложение считается тестовым.<br>
	 *
	 * @return работу в тестовом режиме.<br>
	 */
	public boolean isTestMode(){
		return resobj_AppWorkMode.equals(TWorkMode.TEST);
	}
	
	/**
	 * 
	 * @return текущий режим работы приложения
	 */
	public TWorkMode getWorkMode(){
		return resobj_AppWorkMode;
	}
	
	/**
	 * Сброс значений класса.<br>
	 * Значение переменной зависит от типа:<br>
	 * 	-1	- для Integer, Long и int, long<br>
	 * 	0.0	- для Float, Double и float, double<br>
	 * 	""		- для String<br>
	 * 	false	- для Boolean и boolean<br>
	 * 	null 	- для Date<br>
	 * 	clear() - для List и Map<br>
	 * 	reset() - для ResoObject<br>
	 */
	public void reset(){
		// Any exception from introspection or a getter or setter ends the whole loop silently.
		// Properties after the failing one keep their values.
		try {
			// Introspection starts at the runtime class, so properties declared in subclasses are
			// reset too. The inherited "class" property has type Class, reaches the object branch
			// and is left alone.
			BeanInfo						beanInfo	= Introspector.getBeanInfo(this.getClass());
		    for (PropertyDescriptor propertyDesc : beanInfo.getPropertyDescriptors()){
		    	Object					_defValue	= null;
		    	boolean					_primitiveObj = true;
		    	// пропускаем сброс переменных, начинающихся с resobj_
		    	if(propertyDesc.getName().indexOf("resobj_") != -1){
		    		// The test matches "resobj_" anywhere in the property name, not only at the
		    		// start. This keeps the work mode, the database connection and the remote
		    		// references out of the reset.
		    		continue;
		    	}
		    	// Only boolean, int, long, float and double get a value here. Any other primitive
		    	// type is left as is.
		    	if(propertyDesc.getPropertyType().isPrimitive()){
		    		// примитивы
		    		if(propertyDesc.getPropertyType() == boolean.class){
		    			_defValue = Boolean.FALSE;
		    		}else if(propertyDesc.getPropertyType() == int.class){
		    			// The value is boxed because Method.invoke unboxes it for a primitive
		    			// setter.
		    			_defValue = new Integer(-1);
		    		}else if(propertyDesc.getPropertyType() == long.class){
		    			_defValue = new Long(-1);
		    		}else if(propertyDesc.getPropertyType() == float.class){
		    			_defValue = new Float(0.0);
		    		}else if(propertyDesc.getPropertyType() == double.class){
		    			_defValue = new Double(0.0);
		    		}
		    		// Read-only properties, which have no setter, are skipped.
		    		if(!isEmpty(propertyDesc.getWriteMethod()) && !isEmpty(_defValue)){
		    			propertyDesc.getWriteMethod().invoke(this, _defValue);
		    		}
		    	}else{
		    		// объекты, включая обертки для примитивов
		    		if(propertyDesc.getPropertyType() == String.class){
		    			_defValue = new String("");
		    		}else if(propertyDesc.getPropertyType() == Boolean.class){
		    			_defValue = Boolean.FALSE;
		    		}else if(propertyDesc.getPropertyType() == Integer.class){
		    			_defValue = new Integer(-1);
		    		}else if(propertyDesc.getPropertyType() == Long.class){
		    			_defValue = new Long(-1);
		    		}else if(propertyDesc.getPropertyType() == Float.class){
		    			_defValue = new Float(0.0);
		    		}else if(propertyDesc.getPropertyType() == Double.class){
		    			_defValue = new Double(0.0);
		    		}else if(propertyDesc.getPropertyType() == Date.class){
		    			// Date counts as assignable, so its setter is called with null.
		    			_defValue = null;
		    		}else{
		    			// Types not listed are never assigned. Their current instance is handled
		    			// below.
		    			_primitiveObj = false;
		    		}
		    		// A nested ResoObject is reset recursively, and a List or Map is emptied in
		    		// place. A null value, any other type or a property without a getter is left as is.
		    		if(_primitiveObj){
		    			if(!isEmpty(propertyDesc.getWriteMethod())){
		    				propertyDesc.getWriteMethod().invoke(this, _defValue);
		    			}
		    		}else if(!isEmpty(propertyDesc.getReadMethod())){
		    			// Ищем ResoObject и в таких переменных вызываем для них перезагрузку
		    			if(propertyDesc.getReadMethod().invoke(this) instanceof ResoObject){
		    				((ResoObject)propertyDesc.getReadMethod().invoke(this)).reset();
		    			}else if(propertyDesc.getReadMethod().invoke(this) instanceof List){
		    				((List<?>)propertyDesc.getReadMethod().invoke(this)).clear();
		    			}else if(propertyDesc.getReadMethod().invoke(this) instanceof Map){
		    				((Map<?, ?>)propertyDesc.getReadMethod().invoke(this)).clear();
		    			}
		    		}
		    	}
		    }
		} catch (Exception e) {}
	}
}
