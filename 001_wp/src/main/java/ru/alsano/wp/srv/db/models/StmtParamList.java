package ru.alsano.wp.srv.db.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Список параметров, передаваемых в вызываемые SQL-запросы
 *
 */
public class StmtParamList extends ArrayList<StmtParam> implements Serializable{
}
