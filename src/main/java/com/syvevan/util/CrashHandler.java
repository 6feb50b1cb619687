/*
 * A lazily created singleton. init must run, with a context, before any crash, because it stores
 * the context used for the version lookup and saves the previous default handler that
 * uncaughtException then passes the crash on to.
 */
package com.syvevan.util;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception with the app's version, then hands it to the default handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger.error("crash in " + thread.getName() + ", version " + AppUtil.getAppVersion(context)
                + "\n" + Log.getStackTraceString(ex));
        // Passing the crash on lets the handler that was the default before init still run after
        // the log entry is written.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
