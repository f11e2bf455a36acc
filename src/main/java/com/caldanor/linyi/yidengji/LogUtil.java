/*
 * Writes messages to the Android log and, through a java.util.logging Logger, to a file under
 * Constants.LOG_PATH, each marked with a tag built from the app name resource. Callers take the
 * shared instance from HLog and call i, w, d, e or v; each of these checks the compile-time
 * switches, and when they pass it uses getFunctionName to prefix the caller's file, line and
 * method. initLog attaches the file handler and has to run before file output is wanted. Output
 * needs Constants.ISPRINT to be true and logLevel to be at least 3.
 */
package com.caldanor.linyi.yidengji;

import android.util.Log;

import com.caldanor.linyi.yidengji.app.MyApplication;

import java.io.IOException;
import java.sql.Date;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * 输出LOG
 */
public class LogUtil {

	/**
	 * Built when the class loads, using MyApplication.get(), so that call must already work when
	 * LogUtil is first touched.
	 */
	public static final String tag = "[" + MyApplication.get().getResources().getString(R.string.app_name) + "]";

	private static Hashtable<String,LogUtil> sLoggerTable = new Hashtable<String,LogUtil>();
	// 是否允许输出log
	private static final boolean logFlag = Constants.ISPRINT;
	// 定义输出log时的身份
	private static final String HR = "@appvendor";
	// 日志文件名称
	private static final String fileName = Constants.LOG_PATH  + "APP.LOG";
	// 当前类名
	private String mClassName;
	// 写入日志文件的Logger
	private static final Logger FILE_LOGGER = Logger.getLogger("App");
	public final static Logger logger = Logger.getLogger("app");
	private static LogUtil hlog = null;
	// 日志输出级别设置
	private static final int logLevel = 2;

	/**
	 * private 构造函数
	 * 
	 * @param className
	 */
	private LogUtil(String className) {
		mClassName = className;
	}

	/**
	 * 日志文件输出初始化
	 */
	public static void initLog() {
		FileHandler handler;
		try {
			// Opens a single file capped at 1,024,000 bytes in append mode, so lines from earlier
			// runs are kept; on IOException no file handler is attached, and Android log output is
			// unaffected.
			handler = new FileHandler(fileName, 1024 * 1000, 1, true);
			FILE_LOGGER.setLevel(Level.ALL);
			FILE_LOGGER.addHandler(handler);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates one instance named by HR on the first call and returns it on every later call; HR
	 * starts each caller description.
	 */
	public static LogUtil HLog() {
		// 创建对象
		if (hlog == null)
			hlog = new LogUtil(HR);

		return hlog;
	}

	private static LogUtil getLogger(String className) {
		LogUtil lazyLog = sLoggerTable.get(className);
		if (lazyLog == null) {
			lazyLog = new LogUtil(className);
			sLoggerTable.put(className, lazyLog);
		}

		return lazyLog;
	}

	/**
	 * 格式化打印log函数
	 * 
	 * @return
	 */
	private String getFunctionName() {
		// The stack includes frames from Thread and from this class, which the loop skips, along
		// with native frames, so the first remaining frame is the method that called the log
		// method; null is returned if no such frame exists.
		StackTraceElement[] sts = Thread.currentThread().getStackTrace();

		if (sts == null) {
			return null;
		}

		for (StackTraceElement st : sts) {
			if (st.isNativeMethod()) {
				continue;
			}

			if (st.getClassName().equals(Thread.class.getName())) {
				continue;
			}

			if (st.getClassName().equals(this.getClass().getName())) {
				continue;
			}

			return mClassName + "[ " + Thread.currentThread().getName()
					+ ": " + st.getFileName() + ":" + st.getLineNumber() + " "
					+ st.getMethodName() + " ]";
		}

		return null;

	}

	/** 时间格式定义 */
	private static String getCurrentTime() {
		// Formats the current time with the pattern year-month-day hour:minute:second.
		return MessageFormat.format("{0,date,yyyy-MM-dd HH:mm:ss}", new Date(System.currentTimeMillis()));
	}

	/**
	 * info log
	 * 
	 * @param str
	 */
	public  void i(Object str) {
		// Both parts of this condition are compile-time constants, so the writes below happen only
		// when ISPRINT is true and logLevel is 3 or more.
		if (logFlag && logLevel >= 3) {
			String name = getFunctionName();
			if (name != null) {
				Log.i(tag, (name + " - " + str));
			} else {
				Log.i(tag, str.toString());
			}
			// The file record carries the tag in its text, since the file logger has no separate
			// tag, and always uses the name-plus-message form.
			FILE_LOGGER.log(Level.INFO,//日志级别设置
					tag + (name + " - " + str));
		}
	}

	/**
	 * warn log
	 * 
	 * @param str
	 */
	public  void w(Object str) {
		if (logFlag && logLevel >= 3) {
			String name = getFunctionName();
			if (name != null) {
				Log.w(tag, name + " - " + str);
			} else {
				Log.w(tag, str.toString());
			}
			FILE_LOGGER.log(Level.WARNING,//日志级别设置
					tag + (name + " - " + str));
		}
	}

	/**
	 * debug log
	 * 
	 * @param str
	 */
	public  void d(Object str) {
		if (logFlag && logLevel >= 3) {
			String name = getFunctionName();
			if (name != null) {
				Log.d(tag, (name + " - " + str));
			} else {
				Log.d(tag, str.toString());
			}
			// FINE is below INFO, but initLog sets FILE_LOGGER to ALL, so debug lines still pass
			// the logger's level check.
			FILE_LOGGER.log(Level.FINE, //日志级别设置
					tag + (name + " - " + str));
		}
	}

	/**
	 * error log
	 * 
	 * @param str
	 */
	public  void e(Object str) {
		if (logFlag && logLevel >= 3) {
			String name = getFunctionName();
			if (name != null) {
				Log.e(tag, name + " - " + str);
			} else {
				Log.e(tag, str.toString());

			}
			FILE_LOGGER.log(Level.SEVERE,//日志级别设置
					tag + (name + " - " + str));
		}
	}

	/**
	 * verbose log
	 * 
	 * @param str
	 */
	public  void v(Object str) {
		if (logFlag && logLevel >= 3) {
			String name = getFunctionName();
			if (name != null) {
				// Verbose output goes to the info level in both the Android log and the file.
				Log.i(tag, (name + " - " + str));
			} else {
				Log.i(tag, str.toString());
			}
			FILE_LOGGER.log(Level.INFO,//日志级别设置
					tag + (name + " - " + str));
		}
	}

	/**
	 * error log
	 * 
	 * @param message
	 * @param tr
	 *            Throwable
	 */
	public  void e(String message, Throwable tr) {

		// This variant writes only to the Android log; nothing goes to the file.
		if (logFlag && logLevel >= 3) {
			String name = getFunctionName();
			if (name != null) {
				Log.e(tag, name + " - " + message, tr);
			} else {
				Log.e(tag, message, tr);
			}

		}
	}

	/**
	 * error log
	 * 
	 * @param ex
	 *            Exception
	 */
	public  void e(java.lang.Exception ex) {

		if (logFlag && logLevel >= 3) {
			Log.e(tag, "error", ex);
			// The file receives the full stack trace text as the message.
			FILE_LOGGER.log(Level.SEVERE,//日志级别设置
					Log.getStackTraceString(ex));
		}

	}

		/**
		 * Formats each record as the bracketed current time, a space, the message, then CRLF.
		 */
		private static class TextFormatter extends Formatter {
		public TextFormatter() {
		super();
		}
	
		@Override
		public String format(LogRecord r) {
		StringBuilder sb = new StringBuilder();
		 sb.append("[").append(getCurrentTime()).append("] ");
		sb.append(r.getMessage());
		sb.append("\r\n");
			return sb.toString();
			}
		}

}
