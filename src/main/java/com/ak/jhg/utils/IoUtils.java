package com.ak.jhg.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing streams on the way out of a download, whether it ended or failed.
 */
public class IoUtils {

    /**
     * Closes c if there is one. A failure to close is only logged, so that it does not hide the
     * download's own outcome.
     */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
