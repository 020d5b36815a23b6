/*
 * Loads settings from the database through the bean found for the TEST server and checks the typed
 * readers in ConfigManager. It also shows the caching rule: right after a load, a forced load
 * returns the same object, and once lastUpdateTime is pushed past REFRESH_MAX_TIME, even an
 * unforced load builds a new object with equal contents.
 */
package ru.alsano.wp.srv.config;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.alsano.wp.srv.config.db.ConfigDBData;
import ru.alsano.wp.srv.consts.ResoSrvConsts;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts.TConfigDBParams;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts.TSmsSendPriority;
import ru.alsano.wp.srv.ejb.DatabaseInteractionRemote;
import ru.alsano.wp.srv.ejb.utils.ResoEJBUtils;
import stubs.weblogic.WebLogicStandIn;

class ConfigDataBaseTest {

	private static DatabaseInteractionRemote ejb;

	@BeforeAll
	static void deploy() throws Exception {
		WebLogicStandIn.start();
		ejb = ResoEJBUtils.getDatabaseInteraction(ResoEJBUtils.getInitialContextAppServer("TEST"));
	}

	@Test
	void loadsWpConfigAndSmsParamsThroughTheEjbOnceUntilRefresh() {
		ConfigDBData data = ConfigManager.loadDataBaseConfigData(ejb, true);
		assertEquals(TSmsSendPriority.SLOW, ConfigManager.getSmsPriority());
		assertEquals("2", ConfigManager.getDataBaseParam(TConfigDBParams.MAX_DIFFICULT_LEVEL));
		assertTrue(ConfigManager.isSendSmsTransliterate());
		assertEquals("sms.localhost", data.getDataItem("S_SMSDOMAIN"));

		assertSame(data, ConfigManager.loadDataBaseConfigData(ejb, true));
		// One extra millisecond is subtracted so that now exceeds lastUpdateTime +
		// REFRESH_MAX_TIME strictly, as isRefresh requires.
		data.setLastUpdateTime(System.currentTimeMillis() - ResoSrvConsts.REFRESH_MAX_TIME - 1);
		ConfigDBData reloaded = ConfigManager.loadDataBaseConfigData(ejb, false);
		assertNotSame(data, reloaded);
		assertEquals(data.getData(), reloaded.getData());
	}
}
