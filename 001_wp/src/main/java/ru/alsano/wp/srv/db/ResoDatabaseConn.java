package ru.alsano.wp.srv.db;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import ru.alsano.wp.srv.config.ConfigManager;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts;
import ru.alsano.wp.srv.utils.ResoSrvUtils;

/** Класс для управления подключениями к БД.
 */
public class ResoDatabaseConn implements Serializable {
    private static final Logger log = LogManager.getLogger(ResoDatabaseConn.class);
    /**
     * Both constructors overwrite these defaults from the configuration before initConnection
     * runs.
     */
    private ResoSrvTypeConsts.TDataBase primaryDataBase = ResoSrvTypeConsts.TDataBase.NONE;
    private ResoSrvTypeConsts.TDataBase secondaryDataBase = ResoSrvTypeConsts.TDataBase.POSTGRES;
    /**
     * Keyed by role (PRIMARY, SECONDARY) or by database (MOBILE, INTRANET); a value can be null
     * when its JNDI lookup failed.
     */
    private Map <ResoSrvTypeConsts.TDataBase, DataSource> dataSources = new HashMap<ResoSrvTypeConsts.TDataBase, DataSource>();
    
    /**
     * Конструктор без параметров.
     */
    public ResoDatabaseConn() {
        // Информация по базам данных берется из конфигурационного файла.
        primaryDataBase = ConfigManager.getXmlConfig().getConfigApplication().getPrimaryDatabase();
        secondaryDataBase = ConfigManager.getXmlConfig().getConfigApplication().getSecondaryDatabase();
        // Must come after the assignments above, since initConnection picks data sources by these
        // two fields.
        initConnection();
    }

    public ResoDatabaseConn(ResoSrvTypeConsts.TDataBase aPrimary) {
        // A primary that ResoSrvUtils.isEmpty rejects falls back to the configured one; the
        // secondary always comes from configuration.
        primaryDataBase = !ResoSrvUtils.isEmpty(aPrimary)? aPrimary: ConfigManager.getXmlConfig().getConfigApplication().getPrimaryDatabase();
        secondaryDataBase = ConfigManager.getXmlConfig().getConfigApplication().getSecondaryDatabase();
        initConnection();
    }
     /**
      * Инициализация источников данных.
      *
      */
     public void initConnection() {
         // Сначала почистим мап с подключениями, чтоб разного не было.
         dataSources.clear();
         // Это работаем с первоначальной БД.
         switch (primaryDataBase) {
             // Only these four databases register a PRIMARY entry; NONE or any other value leaves
             // PRIMARY absent, so getConnectionPrimary then returns null.
             case RESOM:
                 dataSources.put(ResoSrvTypeConsts.TDataBase.PRIMARY,getDataSourceDefault(ResoSrvTypeConsts.TDataBase.RESOM));  
                 break;
             case ACTUARY:
                 dataSources.put(ResoSrvTypeConsts.TDataBase.PRIMARY,getDataSourceDefault(ResoSrvTypeConsts.TDataBase.ACTUARY));
                 break;
             case OSAGO:
                 dataSources.put(ResoSrvTypeConsts.TDataBase.PRIMARY,getDataSourceDefault(ResoSrvTypeConsts.TDataBase.OSAGO));
                 break;
             case RESOLIFE:
                 dataSources.put(ResoSrvTypeConsts.TDataBase.PRIMARY,getDataSourceDefault(ResoSrvTypeConsts.TDataBase.RESOLIFE));
                 break;
             default:
                 break;
         }
         // Это работаем со второй БД.
         switch (secondaryDataBase) {
             case POSTGRES:
                 dataSources.put(ResoSrvTypeConsts.TDataBase.SECONDARY,getDataSourceDefault(ResoSrvTypeConsts.TDataBase.POSTGRES));
                 break;
             default:
                 // Every secondary value, not only POSTGRES, maps SECONDARY to the POSTGRES data
                 // source.
                 dataSources.put(ResoSrvTypeConsts.TDataBase.SECONDARY,getDataSourceDefault(ResoSrvTypeConsts.TDataBase.POSTGRES));
                 break;
         }
         // Работаем с MOBILE
         if (ConfigManager.isDataBase(ResoSrvTypeConsts.TDataBase.MOBILE)) {
             // MOBILE and INTRANET go under their own keys, and only when ConfigManager.isDataBase
             // reports them.
             dataSources.put(ResoSrvTypeConsts.TDataBase.MOBILE,getDataSourceDefault(ResoSrvTypeConsts.TDataBase.MOBILE));
         }
         // Работаем с INTRANET
         if (ConfigManager.isDataBase(ResoSrvTypeConsts.TDataBase.INTRANET)) {
             dataSources.put(ResoSrvTypeConsts.TDataBase.INTRANET,getDataSourceDefault(ResoSrvTypeConsts.TDataBase.INTRANET));
         }
     }
     
     /**
      * The driver class is loaded before the JNDI lookup. Either failure is logged and gives null
      * instead of an exception, so callers must check for null.
      */
     public static DataSource _getDataSource(String aJDBCDriverName, String aJNDIDataSource) {
         DataSource result = null;
         Context context = null;
         try {
             Class.forName(aJDBCDriverName);
             context = new InitialContext();
             result = (DataSource) context.lookup(aJNDIDataSource);
         } catch (ClassNotFoundException ex) {
             log.error(ex.toString());
         } catch (NamingException ex) {
            log.error(ex.toString());
         } finally {
             try {
                 if (context != null) context.close();
             } catch (NamingException ex) {
             }
         }
         return result;
     }
     
     /**
      * Same contract as _getDataSource: a driver or connection failure is logged and gives null.
      */
     public static Connection _getConnection(String aJDBCDriverName, String aURL, String aUserName, String aPassword) {
         Connection result = null;
         try {
             Class.forName(aJDBCDriverName);
             result = DriverManager.getConnection(aURL, aUserName,  aPassword);
         }catch (ClassNotFoundException ex) {
             log.error(ex.toString());
         } catch (SQLException ex) {
             log.error(ex.toString());
         }
         return result;
     }
     
     /** Получение DataSource для указанной БД (через JNDI).
      *
      * @param aDataBase - идентификатор базы данных.
      */
     public static DataSource getDataSourceDefault(ResoSrvTypeConsts.TDataBase aDataBase) {
         // The driver comes from the database entry, the JNDI name from that database's default
         // data source entry.
         return _getDataSource(ConfigManager.getConfigDataBase(aDataBase).getDriver(),
                               ConfigManager.getConfigDataSourceDefault(aDataBase).getName());
     }
     
     /** Получение DataSource для указанной БД (через JNDI).
      *
      * @param aDataBase - идентификатор базы данных.
      * @param aDataSource - JNDI имя.
      */
     public static DataSource getDataSource(ResoSrvTypeConsts.TDataBase aDataBase, String aDataSource) {
         return _getDataSource(ConfigManager.getConfigDataBase(aDataBase).getDriver(), aDataSource);
     }

     /** Получение соединения с БД (через JDBC).
      * 
      * @param aDataBase - идентификатор базы данных.
      * @param aUserName - имя пользователя.
      * @param aPassword - пароль.
      */
     public static Connection getConnection(ResoSrvTypeConsts.TDataBase aDataBase, String aUserName, String aPassword) {
         // Driver and URL come from the configured database list entry for aDataBase; only the
         // credentials are the caller's.
         return _getConnection(ConfigManager.getXmlConfig().getConfigDataBaseList().get(aDataBase.name()).getDriver(), 
                               ConfigManager.getXmlConfig().getConfigDataBaseList().get(aDataBase.name()).getUrl(),
                               aUserName, 
                               aPassword);
     }

     /** Получение соединения с БД (через JNDI),
      * 
      * @param aDataBase - идентификатор базы данных.
      */
     public Connection getConnectionInit(ResoSrvTypeConsts.TDataBase aDataBase) {
         Connection result = null;
         // Gives null when the key has no data source or getConnection throws; the SQLException is
         // logged, not rethrown. A returned connection belongs to the caller, who must close it.
         if (!ResoSrvUtils.isEmpty(dataSources.get(aDataBase))) {
             try {
                 result = dataSources.get(aDataBase).getConnection();
             } catch (SQLException e) {
                 log.error(e.toString());
             }
         }
         return result;
    }
        
    /** Получение соединения с БД (через JNDI),
      */
    public Connection getConnectionPrimary() {
        return getConnectionInit(ResoSrvTypeConsts.TDataBase.PRIMARY);
    }
    
    /** Получение соединения с БД (через JNDI),
      */
    public Connection getConnectionSecondary() {
        return getConnectionInit(ResoSrvTypeConsts.TDataBase.SECONDARY);
    }

    /**
     * Takes effect only after initConnection is called again; until then the map keeps the
     * previous data sources.
     */
    public void setPrimaryDataBase(ResoSrvTypeConsts.TDataBase primaryDataBase) {
        this.primaryDataBase = primaryDataBase;
    }

    public void setSecondaryDataBase(ResoSrvTypeConsts.TDataBase secondaryDataBase) {
        this.secondaryDataBase = secondaryDataBase;
    }
}
