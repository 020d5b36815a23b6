/*
 * Fills a settings map from the database through the remote bean. The factory gives an empty
 * ConfigDBData, then the application settings query runs, then the SMS parameters query, and each
 * column of each row is put under its column name, so a later row or query overwrites an equal
 * name. An SQLException is only logged, and whatever was loaded before it is still returned.
 */
package ru.alsano.wp.srv.config.db;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import ru.alsano.wp.srv.config.base.ConfigData;
import ru.alsano.wp.srv.config.base.ConfigFactory;
import ru.alsano.wp.srv.config.base.ConfigLoader;
import ru.alsano.wp.srv.consts.ResoSrvSql;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts.TAppName;
import ru.alsano.wp.srv.db.ResoDatabaseInvoke;
import ru.alsano.wp.srv.db.models.StmtParamList;
import ru.alsano.wp.srv.ejb.DatabaseInteractionRemote;

/**
 * Загрузчик настроек из базы данных через EJB.<br>
 * Каждая колонка строк настроек приложения и параметров отправки СМС попадает в данные под своим именем.<br>
 */
public class ConfigDBLoader extends ConfigLoader {

	private final static Logger log = LogManager.getLogger(ConfigDBLoader.class);

	private DatabaseInteractionRemote ejbDatabaseInteraction;

	public ConfigDBLoader(ConfigFactory aFactory, DatabaseInteractionRemote aEjbDatabaseInteraction) {
		super(aFactory);
		ejbDatabaseInteraction = aEjbDatabaseInteraction;
	}

	@Override
	public ConfigData loadData() {
		return loadData(TAppName.WP);
	}

	@Override
	public ConfigData loadData(TAppName aAppName) {
		// The cast holds only for a factory that makes ConfigDBData, such as ConfigDBFactory.
		ConfigDBData		result	= (ConfigDBData)factory.createConfigData();
		try {
			// Only CLIENT selects the client query; any other type, null included, selects the
			// general one.
			loadQuery(result, TAppName.CLIENT.equals(aAppName) ? ResoSrvSql.sqlWpClientConfig : ResoSrvSql.sqlWpConfig);
			loadQuery(result, ResoSrvSql.sqlSelectSMSSMTPParams);
		} catch (SQLException ex) {
			log.error(ex.toString());
		}
		return result;
	}

	private void loadQuery(ConfigDBData aData, String aSQL) throws SQLException {
		ResultSet			rs		= ResoDatabaseInvoke.decodeWebRowSet(ejbDatabaseInteraction.prepareStatementExecuteQuery(aSQL, new StmtParamList()));
		ResultSetMetaData	meta	= rs.getMetaData();
		while (rs.next()) {
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				aData.getData().put(meta.getColumnName(i), rs.getString(i));
			}
		}
		rs.close();
	}
}
