/*
 * Each call wraps the java.util.logging logger registered under the class's name.
 */
package com.fennerix.logging;

/**
 * Hands out loggers named after a class.
 */
public class LoggerFactory {

	public static Logger getLogger(Class<?> clazz) {
		return new Logger(java.util.logging.Logger.getLogger(clazz.getName()));
	}
}
