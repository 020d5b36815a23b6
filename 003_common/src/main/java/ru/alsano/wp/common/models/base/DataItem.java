package ru.alsano.wp.common.models.base;

import java.io.Serializable;

import ru.alsano.wp.common.utils.ResoUtils;

/**
 * Базовый элемент данных: идентификатор, код, наименование, описание и значение
 */
public class DataItem implements Serializable {

    /**
     * The id is kept as text; "-1" marks a new item that has no id yet.
     */
    private String id = "-1";
    private String code;
    private String name;
    private String description;
    private String value;
    /**
     * An item is main unless set otherwise, so contacts created without the flag are found by
     * ContactsHandler.getMainContact.
     */
    private boolean main = true;

    public DataItem() {
    }

    public DataItem(int id, String code, String name, String description) {
        setId(String.valueOf(id));
        setCode(code);
        setName(name);
        setDescription(description);
    }

    /**
     * The id as a number; an empty id (null, "" or "null") gives -1, as for a new item.
     */
    public long getId() {
        return ResoUtils.isEmpty(id) ? -1L : Long.parseLong(id.trim());
    }

    public String getIdStr() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isMain() {
        return main;
    }

    public void setMain(boolean main) {
        this.main = main;
    }
}
