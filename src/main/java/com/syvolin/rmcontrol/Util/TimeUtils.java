package com.syvolin.rmcontrol.Util;

public class TimeUtils {
    private static long lastID;

    /**
     * The current time in milliseconds, moved on by one where a call in the same millisecond
     * already took it, so each call gets its own ID.
     */
    public static synchronized String createID() {
        lastID = Math.max(System.currentTimeMillis(), lastID + 1);
        return String.valueOf(lastID);
    }
}
