/*
 * Writes timestamped debug and log text to pluggable listeners, and can send the whole process's
 * standard output and error to a log file. The first constructor call reads the CCDebug, CCLogFile
 * and CCLogAppend settings, taking a system property first and the environment second, and sets
 * the static DEBUG flag and level that every instance shares. The printDebug methods write only to
 * the instance's own console listener, filtered by those static settings. The printLog and debug
 * methods go to every registered listener, under a lock on the listener list.
 */
package com.cydavik.cc.ui.utils.logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class Logger {

	/**
	 * Shared by all instances; only the first constructor call or setDebug changes it.
	 */
	private static boolean DEBUG = false;
	private static boolean init = false;
	
	// by default print the log only if the debugLevel is set as 1;
	private static String debugLevel = "1";

	
	private List lstListeners;
	private DefaultLoggerListener consoleListener;
	
	private static final SimpleDateFormat DATE_FORMATTER = 
		new SimpleDateFormat("yyyy.MM.dd 'at' HH:mm:ss z");
	private static final String ERROR = ":[Error]:";
	public Logger(){
		// Only the first instance runs the setup, so redirecting the streams happens at most once
		// per class load.
		if( !init ) {
			init = true;
			String debugFlag = System.getProperty("CCDebug");
			if (debugFlag == null || debugFlag.length() == 0) {
				debugFlag = System.getenv("CCDebug");
			}
			if (debugFlag != null) {
				// "true" turns debugging on without a file redirect; a number below 1 leaves it
				// off, and non-numeric text fails the parse and is caught below.
				if( debugFlag.equalsIgnoreCase("true")) {
					DEBUG = true;
				}
				else {
					try {
						int i = Integer.parseInt(debugFlag);
						if (i >= 1) {
							DEBUG = true;
							
							// override the default debug level
							debugLevel =  debugFlag;
							
							String logFilePath = System.getProperty("CCLogFile");
							if (logFilePath == null || logFilePath.length() == 0) {
								logFilePath = System.getenv("CCLogFile");
							}
							if (logFilePath == null || logFilePath.length() == 0) {
								logFilePath = new File(System.getProperty("java.io.tmpdir"), "CCClient.log").getPath();
							}
							
							boolean appendLog = false;
							String append = System.getProperty("CCLogAppend");
							if (append == null || append.length() == 0){
								append = System.getenv("CCLogAppend");
							}
							if (append != null && "true".equalsIgnoreCase(append)){
								appendLog = true;
							}
							
							System.out.println("CC-SG Client debug log saves to " + 
									logFilePath + ", append=" + appendLog);
							
							// A cheap log rotation mechanism, 
							// if the log file is bigger than MAX_LOG_SIZE delete it.
							final int MAX_LOG_SIZE = 10 * 1024 * 1024; // size in bytes
							File logFile = new File(logFilePath);
							if (logFile.length()>MAX_LOG_SIZE)
								logFile.delete();

							PrintStream ccLog	= new PrintStream(new FileOutputStream(logFile, appendLog));
							// From here on, System.out and System.err both write to the log file,
							// including printError output.
							System.setOut(ccLog);
							System.setErr(ccLog);

							System.out.println(DATE_FORMATTER.format(new Date()) +
												": CC-SG client started.");
							System.out.println("Java home :" + System.getProperty("java.home"));
							System.out.println("Java version :" + System.getProperty("java.runtime.version"));
						}
					}
					catch(Exception e) { e.printStackTrace(); }
				}
			}
		}
		// Each instance owns its own listener list, seeded with a console listener that printDebug
		// always uses.
		lstListeners = new ArrayList();
		
		consoleListener = new DefaultLoggerListener();
		lstListeners.add(consoleListener);
	}
	
	public static void setDebug(boolean set) {
		DEBUG = set;
	}
	
	public static void setDebug(String set) {
		debugLevel = set;
	}
	
	/**
	 * Unlike the string versions, this always prints: the full exception in debug mode, otherwise
	 * only a timestamped ":[Error]:" line with the message.
	 */
	public void printDebug(Throwable t) {
		if (DEBUG) {
			consoleListener.printException(t);
		}
		else {
			String output = DATE_FORMATTER.format(new Date()) + ERROR + t.getMessage();
			consoleListener.printString(output);
		}
	}
	
	public void printDebug(String error) {
		if (DEBUG && debugLevel.indexOf("1") >= 0) {
			String output = DATE_FORMATTER.format(new Date()) + ": " + error;
			consoleListener.printString(output);
		}
	}
	
	public void printDebug(String error, String debugLevel) {
		// The parameter hides the static field, so the static level is named through the class;
		// for example, a level "2" message prints when the static level is "12".
		if (DEBUG && Logger.debugLevel.indexOf(debugLevel) >= 0) {
			String output = DATE_FORMATTER.format(new Date()) + ": " + error;
			consoleListener.printString(output);
		}
	}

	public void printLog(Throwable t){
		debugException(t);
	}

	public void printLog(String l){
		debugString(l);
	}

	/**
	 * Logs an operation the user ran: its resource key and its arguments.
	 */
	public void logExec(String key, Object[] args) {
		printLog("[Exec] " + key + " " + java.util.Arrays.toString(args));
	}

	/**
	 * Logs an operation the user ran that takes no arguments.
	 */
	public void logExec(String key) {
		printLog("[Exec] " + key);
	}
	
	/**
	 * Keeps at most one listener per class by swapping out an existing one of the same class. The
	 * consoleListener field still points at the old object, so printDebug keeps using it.
	 */
	public void addDebugListener(LoggerListener debug) {
		synchronized(lstListeners) {
			LoggerListener removeListener = null;
			Iterator it = lstListeners.iterator();
			while( it.hasNext() ) {
				LoggerListener current = (LoggerListener)it.next();
				if( current.getClass().equals(debug.getClass()) ) {
					removeListener = current;
					break;
				}
			}
			if( null != removeListener ) {
				lstListeners.remove(removeListener);
			}
			lstListeners.add(debug);
		}
	}
	
	public void removeDebugListener(LoggerListener debug) {
		synchronized(lstListeners) {
				lstListeners.remove(debug);
		}
	}
	
	public void debugException(Throwable e) {
		synchronized(lstListeners) {
			Iterator it = lstListeners.iterator();
			while( it.hasNext() ) {
				LoggerListener current = (LoggerListener)it.next();
				current.printException(e);
			}
		}		
	}
	
	public void debugString(String debug) {
		synchronized(lstListeners) {
			Iterator it = lstListeners.iterator();
			while( it.hasNext() ) {
				LoggerListener current = (LoggerListener)it.next();
				current.printString(debug);
			}
		}		
	}
	
	// Always print error messages to the console
	public void printError(final String errorMessage) {
		System.out.println(errorMessage);
	}
	
	public void printError(final Exception exceptionErrorMessage) {
		System.out.println("e:" + exceptionErrorMessage.getMessage());
	}
}
