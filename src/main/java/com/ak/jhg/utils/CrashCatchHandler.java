package com.ak.jhg.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes each uncaught exception to files/crash/crash-&lt;time&gt;.log, then hands it to the handler
 * that was in place before (which ends the app as usual).
 */
public class CrashCatchHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashCatchHandler INSTANCE = new CrashCatchHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashCatchHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File dir = new File(context.getFilesDir(), "crash");
        dir.mkdirs();
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log")))) {
            out.println(Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
            ex.printStackTrace(out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            ex.printStackTrace();
        }
    }
}
