/*
 * Checks ResoObject.reset on a subclass whose fields all start with non-default values. After
 * reset the int reads -1, the String reads empty, the Double 0.0, the Date null and the list
 * empty, and the nested Item is reset too, while test mode and the database connection stay set.
 */
package ru.alsano.wp.srv;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class ResoObjectTest {

	public static class Item extends ResoObject {
		private int count = 5;
		private String name = "n";
		private Double rate = 2.5;
		private Date date = new Date();
		private List<String> list = new ArrayList<String>(List.of("a"));
		private Item child;
		public int getCount() { return count; }
		public void setCount(int aCount) { count = aCount; }
		public String getName() { return name; }
		public void setName(String aName) { name = aName; }
		public Double getRate() { return rate; }
		public void setRate(Double aRate) { rate = aRate; }
		public Date getDate() { return date; }
		public void setDate(Date aDate) { date = aDate; }
		public List<String> getList() { return list; }
		public Item getChild() { return child; }
	}

	@Test
	void resetGivesEachPropertyItsDefaultAndKeepsResobj() {
		Item item = new Item();
		// A child is set so the test can see reset reach into a nested ResoObject field; the
		// child's name reads empty afterwards.
		item.child = new Item();
		item.reset();
		assertEquals(-1, item.getCount());
		assertEquals("", item.getName());
		assertEquals(0.0, item.getRate());
		assertNull(item.getDate());
		assertTrue(item.getList().isEmpty());
		assertEquals("", item.getChild().getName());
		assertTrue(item.isTestMode());
		assertNotNull(item.getResobj_ResoDBConnection());
	}
}
