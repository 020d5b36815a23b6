package ru.alsano.wp.srv.db.models;

public class ResoDBTypes {
	public ResoDBTypes() {
	}
	static public final int CURSOR = -10;//oracle – это специальный курсор
}
