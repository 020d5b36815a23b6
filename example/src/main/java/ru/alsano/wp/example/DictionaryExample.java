package ru.alsano.wp.example;

import java.util.Map;

import ru.alsano.wp.common.dictionaries.DictionaryManager;
import ru.alsano.wp.common.dictionaries.base.Dictionary;
import ru.alsano.wp.common.dictionaries.base.DictionaryItem;
import stubs.weblogic.WebLogicStandIn;

/**
 * Пример: сервер приложений (стенд) запущен, DictionaryManager создан так, как его создает
 * веб-контейнер (конструктор, затем @PostConstruct), и каждый справочник печатается с элементами.
 */
public class DictionaryExample {

	/** Поля формы, к которым привязаны справочники стенда базы данных. */
	private static final String[] UI_FIELDS = {"carBodyColor", "carModel"};

	public static void main(String[] args) throws Exception {
		// часть сервера приложений
		WebLogicStandIn.start();
		// часть веб-контейнера
		DictionaryManager manager = WebLogicStandIn.postConstruct(new DictionaryManager());

		for (String uiField : UI_FIELDS) {
			Dictionary dictionary = manager.getDictionary(uiField);
			System.out.println(dictionary.getName() + " (" + uiField + ")");
			print(dictionary.getData(), "  ");
		}
	}

	private static void print(Map<String, DictionaryItem> aItems, String aIndent) {
		for (DictionaryItem item : aItems.values()) {
			System.out.println(aIndent + item.getIdStr() + " " + item.getCode() + " " + item.getValue());
			if (item.getSubItems() != null) {
				print(item.getSubItems(), aIndent + "  ");
			}
		}
	}
}
