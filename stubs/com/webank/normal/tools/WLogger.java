/*
 * Stand-in for WeBank's logger (com.webank.normal.tools.WLogger), which no Maven registry serves:
 * while enabled, lines go to android.util.Log under the tag given to setEnable, and, once a local
 * log file is named, are also appended to that file in the temporary directory.
 */
package com.webank.normal.tools;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class WLogger {
    private static boolean enable;
    private static String tag = "WLogger";
    private static File logFile;

    public static void setEnable(boolean on, String logTag) {
        enable = on;
        tag = logTag;
    }

    public static void localLogFileName(String name) {
        logFile = new File(System.getProperty("java.io.tmpdir"), name + ".log");
    }

    public static void d(String subTag, String msg) {
        print(Log.DEBUG, subTag, msg);
    }

    public static void i(String subTag, String msg) {
        print(Log.INFO, subTag, msg);
    }

    public static void i(String msg) {
        print(Log.INFO, "", msg);
    }

    public static void w(String subTag, String msg) {
        print(Log.WARN, subTag, msg);
    }

    public static void e(String subTag, String msg) {
        print(Log.ERROR, subTag, msg);
    }

    private static void print(int priority, String subTag, String msg) {
        if (!enable) {
            return;
        }
        String line = "[" + subTag + "] " + msg;
        Log.println(priority, tag, line);
        if (logFile != null) {
            try (FileWriter out = new FileWriter(logFile, true)) {
                out.write(System.currentTimeMillis() + " " + line + "\n");
            } catch (IOException ignored) {
                // logging never breaks the caller
            }
        }
    }
}
