package ru.alsano.wp.srv;

import static ru.alsano.wp.srv.utils.ResoSrvUtils.isClass;
import static ru.alsano.wp.srv.utils.ResoSrvUtils.isEmpty;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.faces.context.FacesContext;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import ru.alsano.wp.srv.config.ConfigManager;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts.TDataBase;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts.TWorkMode;
import ru.alsano.wp.srv.ejb.DatabaseInteractionRemote;
import ru.alsano.wp.srv.ejb.utils.ResoEJBUtils;

/**
 * Базовый класс для inject-позволяющих работу с ДАО на аппликационном
 * сервере классов.<br>
 * Для наследуемых классов должны объявляться внедряемые ссылки на удаленные интерфейсы работы с требуемыми ДАО классами.<br>
 * Также для WEB приложений переменными окружения следует указывать тип рабочей среды:<br>
 * <resoWorkMode>TWorkMode.XXX.name</resoWorkMode>,<br>
 * где TWorkMode.X - PRODUCTION, TEST и т.д.<br>
 */
public class ResoRemoteObject extends ResoObject{
	// -------------------------------------------------------------------------
    // variables
    // -------------------------------------------------------------------------
    /**
     * Контекст JNDI удаленного сервера приложений.
     */
    private InitialContext resobj_RemoteAppServerInitialContext;
    /**
     * Ссылка на удаленый интерфейс работы с базой данных в EJB модеуле приложения.
     */
    private DatabaseInteractionRemote resobj_EjbDatabaseInteraction;

    // -------------------------------------------------------------------------
	// constructors
	// -------------------------------------------------------------------------

	/**
	 * Конструктор по-умолчанию.<br>
	 */
	public ResoRemoteObject(){
		// при создании объекта устанавливаем переменные по умолчанию рабочего режима
		super(getClientAppWorkMode(), TDataBase.NONE);
			
		// A NamingException ends the creation with an IllegalStateException that carries it.
		try {
			// The local connection is given TDataBase.NONE. The real primary database goes only to
			// the remote bean via reInit. The JNDI context is chosen by the work-mode name.
			remoteAppServerInitialContext(resobj_AppWorkMode.name());
			this.resobj_EjbDatabaseInteraction = ResoEJBUtils.getDatabaseInteraction(getResobj_RemoteAppServerInitialContext());			
			// Both values are read again from the init parameters or from the XML configuration.
			resobj_EjbDatabaseInteraction.reInit(getClientAppWorkMode().name(), getClientPrimaryDataBase().name());
		} catch (NamingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Конструктор с аттрибутами.<br>
	 *
	 * @param aWorkMode	aWorkMode<br>
	 * @param aPrimary	aPrimary<br>
	 * @throws NamingException 
	 */
	public ResoRemoteObject(TWorkMode aWorkMode, TDataBase aPrimary) throws NamingException{
	    // установка переменных
	    super(aWorkMode, TDataBase.NONE);
	    
		// Unlike the default constructor, this one lets a NamingException reach the caller.
		remoteAppServerInitialContext(resobj_AppWorkMode.name());
		this.resobj_EjbDatabaseInteraction = ResoEJBUtils.getDatabaseInteraction(getResobj_RemoteAppServerInitialContext());			
	    // A null aWorkMode falls back to the configured work mode, as in the parent constructor.
	    // aPrimary has no fallback, so a null throws a NullPointerException.
	    resobj_EjbDatabaseInteraction.reInit(resobj_AppWorkMode.name(), aPrimary.name());
	}

    /**
     * Метод, вызываемый после конструктора класса.<br>
     */
    @PostConstruct
    protected void postConstruct() {
    	// With aForceRefresh false, database configuration is loaded only if it is absent or
    	// isRefresh reports it as due.
    	super.postConstruct();
    	// Загрузка конфигурационных данных
        ConfigManager.loadDataBaseConfigData(resobj_EjbDatabaseInteraction, false);
    }

    /**
     * Метод, вызываемый перед "разрушением" класса.<br>
     */
    @PreDestroy
    protected void preDestroy() {
    	// The context is closed before the parent clean-up. Close errors are ignored.
    	try {
			if(!isEmpty(resobj_RemoteAppServerInitialContext)){
				resobj_RemoteAppServerInitialContext.close();
			}
		} catch (NamingException e) {}
        super.preDestroy();
    }
    
    /**
     * Инициализация удаленного доступа к классам EJB.<br>
     *
     * @param aWorkMode		Название активного режима работы <br>
     * @throws NamingException<br>
     */
    public void remoteAppServerInitialContext(String aWorkMode) throws NamingException{
    	// The previous context in the field is replaced without being closed.
    	resobj_RemoteAppServerInitialContext	= ResoEJBUtils.getInitialContextAppServer(aWorkMode);
    }

	/**
	 * @return контекст JNDI удаленного сервера приложений
	 */
	public InitialContext getResobj_RemoteAppServerInitialContext() {
		return resobj_RemoteAppServerInitialContext;
	}

	/**
	 * @param resobj_RemoteAppServerInitialContext resobj_RemoteAppServerInitialContext<br>
	 */
	public void setResobj_RemoteAppServerInitialContext(
			InitialContext resobj_RemoteAppServerInitialContext) {
		this.resobj_RemoteAppServerInitialContext = resobj_RemoteAppServerInitialContext;
	}

	/**
	 * @return ссылка на удаленый интерфейс работы с базой данных в EJB модеуле приложения
	 */
	public DatabaseInteractionRemote getResobj_EjbDatabaseInteraction() {
		return resobj_EjbDatabaseInteraction;
	}

	/**
	 * @param resobj_EjbDatabaseInteraction resobj_EjbDatabaseInteraction<br>
	 */
	public void setResobj_EjbDatabaseInteraction(
			DatabaseInteractionRemote resobj_EjbDatabaseInteraction) {
		this.resobj_EjbDatabaseInteraction = resobj_EjbDatabaseInteraction;
	}
	
	/**
     * Получение режима работы приложения из параметров инициализации веб-приложения.<br>
     * Ошибки при чтении параметра игнорируются.<br>
     *
     * @return режим приложения из параметров окружения или значение по умолчанию из конфигурационного файла.<br>
     */
    private static TWorkMode getClientAppWorkMode(){
        // The XML configuration gives the default. The resoWorkMode init parameter overrides it
        // when present.
        TWorkMode result = ConfigManager.getXmlConfig().getConfigApplication().getWorkMode();
        
        // FacesContext is touched only when isClass finds it, so outside JSF the method returns
        // the configured value.
        try {
    		// получаем данные из переменных среды
    		if(isClass("javax.faces.context.FacesContext")){
	            // getCurrentInstance returns null outside a JSF request thread.
	            FacesContext      ctx = FacesContext.getCurrentInstance();
	            if(!isEmpty(ctx)){
	            	String			_param	= ctx.getExternalContext().getInitParameter("resoWorkMode");
	            	if(!isEmpty(_param)){
	            		// valueOf needs the exact constant name, such as "TEST". An unknown name
	            		// throws, is caught, and the configured value stays.
	            		result = TWorkMode.valueOf(_param);
	            	}
	            }
    		}
        } catch (Exception e) {}
        
        return result;
    }
    
    /**
     *  Получение первичной БД из переменных окружения.<br>
     * @return первичная БД или значение по умолчанию из конфигурационного файла.<br>
     */
    private static TDataBase getClientPrimaryDataBase(){
    	// The XML configuration gives the default. The primaryDBName init parameter overrides it
    	// under the same rules as resoWorkMode.
    	TDataBase		result	= ConfigManager.getXmlConfig().getConfigApplication().getPrimaryDatabase();
    	
        try {
	        // получаем данные из переменных среды
			if(isClass("javax.faces.context.FacesContext")){
	            FacesContext      ctx = FacesContext.getCurrentInstance();
	            if(!isEmpty(ctx)){
            	String			_param	= ctx.getExternalContext().getInitParameter("primaryDBName");
	            	if(!isEmpty(_param)){
	            		result = TDataBase.valueOf(_param);
	            	}
	            }
			}
        } catch (Exception e) {}
        
        return result;
    }

}
