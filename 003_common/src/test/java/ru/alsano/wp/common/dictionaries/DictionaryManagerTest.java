/*
 * Deploys DictionaryManager in the container that WebLogicStandIn.start sets up and checks what it
 * loads from the database: dictionaries looked up by code or by UI field, items nested by level,
 * and the rules that decide when a loaded set is reloaded. The third test builds a complex
 * dictionary straight from ComplexDictionaryFactory over an inline SQL values list to show how
 * rows become a tree. The manager is built once in deploy and shared by the first two tests.
 */
package ru.alsano.wp.common.dictionaries;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.alsano.wp.common.dictionaries.base.Dictionary;
import ru.alsano.wp.common.dictionaries.base.DictionaryFactory;
import ru.alsano.wp.common.dictionaries.base.DictionaryItem;
import ru.alsano.wp.common.dictionaries.complex.ComplexDictionaryFactory;
import ru.alsano.wp.common.dictionaries.consts.ResoDictionaryConsts;
import ru.alsano.wp.srv.ResoRemoteObject;
import ru.alsano.wp.srv.db.models.StmtParamList;
import stubs.weblogic.WebLogicStandIn;

class DictionaryManagerTest {

	private static DictionaryManager manager;

	@BeforeAll
	static void deploy() throws Exception {
		WebLogicStandIn.start();
		// The manager passes through WebLogicStandIn.postConstruct before use; the tests then read
		// it without loading anything themselves.
		manager = WebLogicStandIn.postConstruct(new DictionaryManager());
	}

	/**
	 * Flattens items to id and code=value pairs in a sorted map, so assertions compare contents
	 * without depending on item classes; a missing code shows up as an empty left side, as the
	 * tree test expects.
	 */
	private static Map<String, String> values(Map<String, DictionaryItem> aItems) {
		Map<String, String> result = new TreeMap<>();
		aItems.forEach((id, item) -> result.put(id, item.getCode() + "=" + item.getValue()));
		return result;
	}

	@Test
	void loadsEnabledDictionariesAndFindsThemByUiField() {
		Dictionary colors = manager.getDictionary("CARBODYCOLOR");
		assertEquals("Цвет кузова", colors.getName());
		assertEquals(Map.of("1", "WHITE=Белый", "2", "BLACK=Чёрный", "3", "RED=Красный"), values(colors.getData()));
		Dictionary models = manager.getDictionary("carModel");
		assertEquals(Map.of("10", "LADA=Лада", "20", "KIA=Киа"), values(models.getData()));
		assertEquals(Map.of("11", "VESTA=Веста", "12", "GRANTA=Гранта"), values(models.getData().get("10").getSubItems()));
		DictionaryItem rio = models.getData().get("20").getSubItems().get("21");
		assertEquals(Map.of("22", "RIO_X=Рио X"), values(rio.getSubItems()));
		// Levels count from 1 at the top, so an item under a second-level item is at level 3.
		assertEquals(3, rio.getSubItems().get("22").getLevel());
		// carBodyColorOld is not among the loaded dictionaries, so the lookup gives null rather
		// than throwing.
		assertNull(manager.getDictionary("carBodyColorOld"));
		// Right after the initial load the manager asks for no further refresh.
		assertFalse(manager.isRefresh());
	}

	@Test
	void refreshRules() {
		long now = System.currentTimeMillis();
		Map<String, Dictionary> loaded = Map.of("1", manager.getDictionary("carModel"));
		// An empty set needs loading at once, as does one stamped with the earliest possible time.
		assertTrue(manager.isRefresh(Map.of(), now, false));
		assertTrue(manager.isRefresh(loaded, Long.MIN_VALUE, false));
		// Between REFRESH_MIN_TIME and REFRESH_MAX_TIME the flag decides: false keeps the set,
		// true reloads it; past REFRESH_MAX_TIME it reloads even with false, and a fresh set stays
		// even with true.
		assertFalse(manager.isRefresh(loaded, now, true));
		assertFalse(manager.isRefresh(loaded, now - ResoDictionaryConsts.REFRESH_MIN_TIME - 1000, false));
		assertTrue(manager.isRefresh(loaded, now - ResoDictionaryConsts.REFRESH_MIN_TIME - 1000, true));
		assertTrue(manager.isRefresh(loaded, now - ResoDictionaryConsts.REFRESH_MAX_TIME - 1000, false));
	}

	@Test
	void complexTreeFollowsRowOrderAndLevel() throws Exception {
		DictionaryFactory factory = new ComplexDictionaryFactory(new ResoRemoteObject().getResobj_EjbDatabaseInteraction());
		Dictionary dict = factory.createDictionary(factory.createData());
		// The rows give id, code, value, level and parent id: row 2 has no code and sits under row
		// 1, row 3 under row 2, row 4 back under row 1 and row 5 at the top again.
		dict.init("9", "t", "", "select * from (values (1, 'A', 'a', 1, null), (2, null, 'b', 2, 1), (3, 'C', 'c', 3, 2),"
				+ " (4, 'D', 'd', 2, 1), (5, 'E', 'e', 1, null)) as t(id, code, \"value\", \"level\", parentid)", "f", 2);
		factory.fill(dict, new StmtParamList());
		// Only level-1 rows appear at the top; each deeper row hangs under its parent, so row 4
		// lands under A even though row 3 went one level deeper just before it.
		assertEquals(Map.of("1", "A=a", "5", "E=e"), values(dict.getData()));
		Map<String, DictionaryItem> underA = dict.getData().get("1").getSubItems();
		assertEquals(Map.of("2", "=b", "4", "D=d"), values(underA));
		assertEquals(Map.of("3", "C=c"), values(underA.get("2").getSubItems()));
		// Each child keeps its parent's id as text.
		assertEquals("2", underA.get("2").getSubItems().get("3").getParentid());
		assertTrue(underA.get("4").getSubItems().isEmpty());
	}
}
