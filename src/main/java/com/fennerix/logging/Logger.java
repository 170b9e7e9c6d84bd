/*
 * Wraps one java.util.logging logger handed over by LoggerFactory, so that logger's level and
 * handlers decide what is recorded; only this package can construct it.
 */
package com.fennerix.logging;

import java.util.logging.Level;

/**
 * Logger handing on to java.util.logging: debug at FINE, warn at WARNING.
 */
public class Logger {

	private final java.util.logging.Logger logger;

	Logger(java.util.logging.Logger logger) {
		this.logger = logger;
	}

	public void debug(String message) {
		logger.fine(message);
	}

	public void warn(String message, Throwable t) {
		logger.log(Level.WARNING, message, t);
	}
}
