package ru.alsano.wp.srv.ejb.utils;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Журнал запросов в файле: каждая запись - строка с датой и временем.<br>
 * Файл database-interaction.log в рабочем каталоге.<br>
 */
public class FileLog {

	private final static Logger log = LogManager.getLogger(FileLog.class);

	public static final String FILE_LOG_NAME = "database-interaction.log";

	public synchronized void appendLogEntry(String aEntry) {
		try (PrintWriter writer = new PrintWriter(new FileWriter(FILE_LOG_NAME, true))) {
			writer.println(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS").format(new Date()) + " " + aEntry);
		} catch (IOException ex) {
			log.error(ex.toString());
		}
	}
}
