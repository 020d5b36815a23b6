/*
 * Checks how PartnerFactory prepares partners and contacts: cell numbers are normalised when a
 * contact is created, an e-mail list keeps only its first address, and ContactsHandler and
 * DataHandler find items by main flag, id, code and name. It also checks full names of physical
 * and legal partners and the age of an agent born one day short of thirty years ago.
 */
package ru.alsano.wp.common.models;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.jupiter.api.Test;

import ru.alsano.wp.common.consts.ResoTypeConsts.TContactType;
import ru.alsano.wp.common.models.base.DataItem;
import ru.alsano.wp.common.models.common.Contact;
import ru.alsano.wp.common.models.partner.Agent;
import ru.alsano.wp.common.models.partner.PartnerLegal;
import ru.alsano.wp.common.models.partner.PartnerPhysical;

class PartnerFactoryTest {

	private final PartnerFactory factory = new PartnerFactory();

	@Test
	void preparesAPartnerWithNormalisedContactsNameAndAge() {
		Agent agent = new Agent();
		// preparePartner must run first, since it gives the agent the contact list that addContact
		// writes into.
		factory.preparePartner(agent);
		agent.setSurname("Иванов");
		agent.setName("Иван");
		agent.setPatronymic("Иванович");
		Calendar birth = Calendar.getInstance();
		birth.add(Calendar.YEAR, -30);
		// One day short of thirty years makes the age 29 whatever day the test runs.
		birth.add(Calendar.DAY_OF_MONTH, 1);
		agent.setBirthDate(birth.getTime());
		// Of several addresses separated by semicolon or comma, only the first is kept.
		ContactsHandler.addContact(agent.getContacts(), factory.createContact(TContactType.EMail, "a@b.ru; c@d.ru"));
		ContactsHandler.addContact(agent.getContacts(), factory.createContact(TContactType.PhoneCell, "8 (912) 345-67-89"));

		assertEquals("89123456789", ContactsHandler.getMainCellPhone(agent.getContacts()).getValue());
		assertEquals("a@b.ru", ContactsHandler.getMainEMail(agent.getContacts()).getValue());
		assertEquals("Иванов Иван Иванович", agent.getFullName());
		assertEquals(29, agent.getAge());
		// A partner never given an id reports -1.
		assertEquals(-1L, agent.getId());
	}

	@Test
	void contactNormalisationAndMainContactRules() {
		List<Contact> contacts = factory.createContacts();
		Contact notMain = factory.createContact(TContactType.PhoneCell, "+7 912 000-00-01");
		notMain.setMain(false);
		contacts.add(notMain);
		contacts.add(factory.createContact(TContactType.PhoneCell, "8 495 123-45-67"));
		contacts.add(factory.createContact(TContactType.PhoneCell, "9123456789"));
		contacts.add(factory.createContact(TContactType.PhoneWork, "+7 (495) 1"));

		// Normalisation happens on creation: a +7 cell number becomes 11 digits led by 8, and
		// clearing the main flag afterwards leaves the value alone.
		assertEquals("89120000001", notMain.getValue());
		// A 495 number normalises to an empty string, yet that contact is the main cell phone
		// because the one before it was marked not main.
		assertEquals("", contacts.get(1).getValue());
		assertSame(contacts.get(1), ContactsHandler.getMainCellPhone(contacts));
		// A ten-digit cell number stays as entered, and a PhoneWork value is not normalised at
		// all.
		assertEquals("9123456789", contacts.get(2).getValue());
		assertEquals("+7 (495) 1", contacts.get(3).getValue());
		assertNull(ContactsHandler.getMainEMail(contacts));
		assertEquals("x@y.ru", factory.createContact(TContactType.EMail, "x@y.ru,z@y.ru").getValue());
	}

	@Test
	void dataHandlerSearchRules() {
		List<DataItem> items = new ArrayList<>();
		DataItem first = new DataItem(5, "ABC", "Первый", "");
		first.setMain(false);
		items.add(first);
		items.add(new DataItem(6, "abc", "второй", ""));
		assertSame(items.get(1), DataHandler.searchById(items, 6));
		// Code and name lookups ignore case and return the first match, so the not-main item is
		// found for code abc.
		assertSame(first, DataHandler.searchByCode(items, "abc"));
		assertSame(items.get(1), DataHandler.searchByName(items, "ВТОРОЙ"));
		// getMainItem skips the item whose main flag was cleared.
		assertSame(items.get(1), DataHandler.getMainItem(items));
		// A null code and the id -1 of a new item find nothing.
		assertNull(DataHandler.searchByCode(items, null));
		assertNull(DataHandler.searchById(items, -1));
	}

	@Test
	void fullNameRules() {
		PartnerPhysical person = new PartnerPhysical();
		person.setSurname("Петров");
		person.setName("Пётр");
		person.setForeignSurname("Petrov");
		person.setForeignName("Petr");
		PartnerLegal legal = new PartnerLegal();
		legal.setName("ООО Ромашка");
		legal.setForeignName("Romashka LLC");
		// A legal partner's full names are its names as given; a physical partner's join surname
		// and name with a space when no patronymic is set.
		assertEquals("ООО Ромашка", legal.getFullName());
		assertEquals("Romashka LLC", legal.getForeignFullName());
		assertEquals("Петров Пётр", person.getFullName());
		assertEquals("Petrov Petr", person.getForeignFullName());
	}
}
