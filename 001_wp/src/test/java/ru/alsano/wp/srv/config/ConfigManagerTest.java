/*
 * Checks what ConfigManager reads from the XML settings file, how a partly bad file is read, and
 * how SAXHandler picks one value out of XML. The second test writes its own file under a temporary
 * catalina.home, reloads and checks it, then restores the property and reloads again, so the
 * static configuration that other tests share is back as before.
 */
package ru.alsano.wp.srv.config;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.parsers.SAXParserFactory;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

import ru.alsano.wp.srv.config.xml.ConfigXmlData;
import ru.alsano.wp.srv.config.xml.sax.SAXHandler;
import ru.alsano.wp.srv.config.xml.sax.SAXTerminatorException;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts.TAppName;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts.TDataBase;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts.TInsCompany;

class ConfigManagerTest {

	@Test
	void answersFromTheSettingsFile() {
		assertTrue(ConfigManager.isTest());
		assertEquals(TAppName.WP, ConfigManager.getAppName());
		assertEquals(TInsCompany.RESO, ConfigManager.getInsCompany());
		assertEquals(9, ConfigManager.getInsCompanyID());
		assertTrue(ConfigManager.isReso());
		assertFalse(ConfigManager.isChance());
		assertEquals("RESO-RSA", ConfigManager.getRsaInsCompanyID());
		assertEquals("<RSA_PASSWORD>", ConfigManager.getRsaPassword());
		assertTrue(ConfigManager.isDataBase(TDataBase.RESOLIFE));
		assertFalse(ConfigManager.isDataBase(TDataBase.INTRANET));
		assertEquals("jdbc:oracle-standin:RESOLIFE", ConfigManager.getConfigDataBase(TDataBase.RESOLIFE).getUrl());
		assertEquals("jdbc/mobile", ConfigManager.getConfigDataSource(TDataBase.MOBILE, "DS_WPRESORU_MOBILE").getName());
		assertEquals("jdbc/resom", ConfigManager.getConfigDataSourceDefault(TDataBase.PRIMARY).getName());
		ConfigXmlData xml = ConfigManager.getXmlConfig();
		assertEquals("org.osjava.sj.MemoryContextFactory", xml.getConfigRemoteAppServerList().get("TEST").getInit_ctx_factory());
		assertEquals("ejb/stateless/DatabaseInteraction", xml.getConfigEjbJNDIList().get("JNDI_EJB_DataBaseInteraction").getJndi());
		assertEquals(1, xml.getConfigWebServiceList().get("INTEGRATION").getId());
	}

	@Test
	void badElementIsSkippedAndTheRestIsRead() throws Exception {
		String home = System.getProperty("catalina.home");
		Path dir = Files.createTempDirectory("reso");
		Files.createDirectories(dir.resolve("config"));
		// The file is built to hit each skip path: an unknown app-type keeps WP, the database with
		// an unknown code is dropped whole, and the single web service element leaves that map
		// empty.
		Files.writeString(dir.resolve("config/reso-config.xml"), "<c><app-type value=\"NOPE\"/><app-workmode value=\"PRODUCTION\"/>"
				+ "<database code=\"NOPE\" url=\"x\"><datasource code=\"A\" name=\"jdbc/a\"/></database>"
				+ "<database code=\"RESOM\" url=\"u\"><datasource code=\"A\" name=\"jdbc/a\"/><datasource code=\"B\" name=\"jdbc/b\" use_default=\"true\"/></database>"
				+ "<webservice code=\"POLICY\" mode=\"TEST\" id=\"x\"/></c>");
		try {
			System.setProperty("catalina.home", dir.toString());
			ConfigManager.loadXmlConfigData();
			assertFalse(ConfigManager.isTest());
			assertEquals(TAppName.WP, ConfigManager.getAppName());
			assertEquals(1, ConfigManager.getXmlConfig().getConfigDataBaseList().size());
			// Of the two datasources, the one marked use_default is returned even though A comes
			// first.
			assertEquals("jdbc/b", ConfigManager.getConfigDataSourceDefault(TDataBase.RESOM).getName());
			assertTrue(ConfigManager.getXmlConfig().getConfigWebServiceList().isEmpty());
			// a missing file is logged and leaves the defaults
			System.setProperty("catalina.home", dir.resolve("none").toString());
			ConfigManager.loadXmlConfigData();
			assertTrue(ConfigManager.getXmlConfig().getConfigDataBaseList().isEmpty());
		} finally {
			System.setProperty("catalina.home", home);
			ConfigManager.loadXmlConfigData();
		}
	}

	/**
	 * SAXHandler stops the parse by throwing SAXTerminatorException once it has the value, so that
	 * exception is swallowed and getValue is read either way. When nothing matches, the parse ends
	 * normally.
	 */
	private static String find(String aXml, String aPath, int aIndex, String aAttr) throws Exception {
		SAXHandler handler = new SAXHandler(".", aPath, aIndex, aAttr);
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(aXml)), handler);
		} catch (SAXTerminatorException e) {
			// the value is found
		}
		return handler.getValue();
	}

	@Test
	void saxHandlerFindsTheNthTagUnderAPath() throws Exception {
		String xml = "<con><other><item v=\"no\">x</item></other><list><item v=\"a\">first</item><skip><item v=\"no\"/></skip>"
				+ "<item v=\"b\">second</item></list></con>";
		// Only items directly on the dotted path count, not the one under other or the one under
		// list.skip, so the zero-based index 1 finds b.
		assertEquals("b", find(xml, "con.list.item", 1, "v"));
		// With no attribute name given, the element text is returned instead.
		assertEquals("first", find(xml, "con.list.item", 0, ""));
		// Only two items match, so index 2 finds nothing and getValue gives an empty string.
		assertEquals("", find(xml, "con.list.item", 2, "v"));
		// Entity text is unescaped, so &amp; comes back as &.
		assertEquals("Tom & Jerry", find("<a><agent>Tom &amp; Jerry</agent></a>", "a.agent", 0, ""));
		// An empty element, whether written open and close or self-closed, yields empty text
		// rather than the next element's text or the surrounding whitespace.
		assertEquals("", find("<a><agent></agent><b>next</b></a>", "a.agent", 0, ""));
		assertEquals("", find("<a>\n<agent/>\n<b>next</b></a>", "a.agent", 0, ""));
	}
}
