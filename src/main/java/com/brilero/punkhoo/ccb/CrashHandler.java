/*
 * Installs a process-wide uncaught-exception handler that acts only while the static DEBUG flag is
 * on. It prints the stack trace and gathers package version and android.os.Build fields into a
 * shared Properties map. It then adds the stack trace with its cause chain, writes the map to a
 * log file on external storage, and hands the exception to the handler that was installed earlier.
 * init must run with a Context before any crash, because it saves that earlier handler and the
 * Context used for the package lookup. With DEBUG off, the exception goes straight to the earlier
 * handler when one exists.
 */
package com.brilero.punkhoo.ccb;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误报告.
 * 
 * 为保证只有一个CrashHandler实例，该类应设计为单例模式
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "CrashHandler";
	/**
	 * Gates both throwException and crash reporting; while false, handleException reports nothing
	 * and returns false.
	 */
	public static boolean DEBUG = false;
	// 程序的Context对象
	private Context mContext;
	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	// CrashHandler实例
	private static CrashHandler sInstance;

	// 用来存储设备信息和异常信息
	private Properties mDeviceCrashInfo = new Properties();
	private static final String VERSION_NAME = "versionName";
	private static final String VERSION_CODE = "versionCode";
	/**
	 * Key under which the full stack trace text, cause chain included, is stored in the report
	 * map.
	 */
	private static final String STACK_TRACE = "STACK_TRACE";
	// 错误报告文件的扩展名
	private static final String CRASH_REPORTER_EXTENSION = ".txt";
	private static final String CRASH_REPORTER_CONTENT = "tdr/errorlog";
	private String EXTERNAL_APP_DATA_PATH ;

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
		
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static synchronized CrashHandler getInstance() {
		// Created lazily on first call; the method is synchronized so concurrent first calls still
		// share one instance.
		if (sInstance == null) {
			sInstance = new CrashHandler();
		}
		return sInstance;
	}

	/**
	 * 初始化
	 */
	public void init(Context context) {
		// The Context is kept for the package lookup in collectCrashDeviceInfo.
		mContext = context;
		initSdPath();
		// 获取系统默认的UncaughtException处理器
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// 设置该CrashHandler为程序的默认处理器
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	/**
	 * Rethrows the exception on a fresh thread so it becomes uncaught there and reaches the
	 * default handler; does nothing while DEBUG is false.
	 */
	public static void throwException(final RuntimeException e) {
		if (DEBUG) {
			new Thread(new Runnable() {
				public void run() {
					throw e;
				}
			}).start();
		}
	}

	/**
	 * 当UncaughtException发生时会转入该重写的方法来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Reporting is tried first, and the earlier handler runs here only when reporting declined
		// and one exists. When reporting succeeded, it has already called the earlier handler
		// itself, so this thread just sleeps 100 ms.
		if (!handleException(thread, ex) && mDefaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				if (DEBUG) {
					Log.e(TAG, "Error : ", e);
				}
			}
		}
	}

	/**
	 * 自定义错误处理,收集错误信息并保存到文件.
	 * 
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	private boolean handleException(Thread thread, Throwable ex) {
		// A null exception or DEBUG off leaves the exception unreported.
		if (ex == null || !DEBUG) {
			return false;
		}
		// 打印异常堆栈
		ex.printStackTrace();
		// 收集设备参数信息
		collectCrashDeviceInfo(mContext);
		// 保存日志文件
		try {
			saveCrashInfoToFile(ex);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Once the report is written, the exception is handed on to the handler saved in init.
		mDefaultHandler.uncaughtException(thread, ex);
		return true;
	}

	/**
	 * 收集程序崩溃的设备信息
	 */
	public void collectCrashDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// Only versionName and versionCode are read from the package info; a missing name
				// is recorded as "not set".
				mDeviceCrashInfo.put(VERSION_NAME,
						pi.versionName == null ? "not set" : pi.versionName);
				mDeviceCrashInfo.put(VERSION_CODE,
						String.valueOf(pi.versionCode));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Error while collect package info", e);
		}
		// 使用反射来收集设备信息.在Build类中包含各种设备信息,
		// 例如: 系统版本号,设备生产商 等帮助调试程序的有用信息
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				// Passing null reads static fields only. A field that cannot be read or holds null
				// throws, is logged and skipped, so the loop continues. Field names are the keys,
				// so repeated calls overwrite the earlier values.
				mDeviceCrashInfo.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {
				Log.e(TAG, "Error while collect crash info", e);
			}
		}
	}

	/**
	 * 保存错误信息到文件中
	 * 
	 * @return 返回文件名称
	 * @throws IOException 
	 */
	private String saveCrashInfoToFile(Throwable ex) throws IOException {
		StringWriter info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		// Each nested cause is printed again after the top-level trace, walking getCause until it
		// returns null.
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		String result = info.toString();
		printWriter.close();
		mDeviceCrashInfo.put(STACK_TRACE, result);
		Date date = new Date();
		// The timestamp has 14 digits, from year down to second, giving names of the form
		// tdrsum-<timestamp>.txt.
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		String time = dateformat.format(date);
		String fileName = "tdrsum-" + time + CRASH_REPORTER_EXTENSION;
		if (isAvailableSDCard()) {
			FileOutputStream trace = null;
			try {
				// The file opened is always tdrLog/crashLog.txt under the external storage root,
				// and FileOutputStream without append mode truncates it, so each report replaces
				// the previous one.
				File file = createFileInSdCard(fileName, CRASH_REPORTER_CONTENT);
				trace = new FileOutputStream(file);

				int perLength = 256;// 每次循环写入数据大小
				// Properties.toString renders the whole map as {key=value, ...}, encoded with the
				// platform default charset.
				byte[] tempArray = mDeviceCrashInfo.toString().getBytes();// 存放要写的文件的byte[]
				int bytesLength = tempArray.length;// byte[]长度
				// 内存复制byte[]
				byte[] bytes = new byte[perLength];

				// 向输出文件中写内容
				int times = bytesLength / perLength;// >0 需要多次循环复制
				// Example: 600 bytes gives times 2 and flag true, so three passes copy 256, 256
				// and 88 bytes; 512 bytes gives two full passes and no remainder pass.
				boolean flag = bytesLength % perLength > 0;// >0 有>=1的余数

				// 记录错误日志
				for (int i = 0; i < times + (flag ? 1 : 0); i++) {
					int count = (i == times) ? bytesLength % perLength : perLength;
					System.arraycopy(tempArray, i * perLength, bytes, 0, count);
					trace.write(bytes, 0, count);
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				// Once the stream exists, it is flushed and closed on every exit path.
				if (trace != null) {
					trace.flush();
					trace.close();
				}
			}
			return fileName;
		}
		return null;
	}

	// 判断SDcard是否存在 [当没有外挂SD卡时，内置ROM也被识别为存在sdcard]
	private  boolean isAvailableSDCard() {
		// True only when external storage is mounted read-write; a read-only mount reports false.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * 在SD卡中创建文件
	 * @throws IOException
	 */
	private File createFileInSdCard(String fileName, String dir) throws IOException {
		// 得到这个文件的绝对路径
        File file = new File(Environment.getExternalStorageDirectory().toString() + File.separatorChar + "tdrLog" + File.separatorChar + "crashLog.txt");
        if (!file.exists()) {
            // 如果该文件不存在，就创建一个该文件：
            File parentFile = file.getParentFile();
            // Missing parent directories are created before the empty file.
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            file.createNewFile();
        }
        return file;
	}

	private void initSdPath(){
	}
}
