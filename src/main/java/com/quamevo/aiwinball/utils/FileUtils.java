package com.quamevo.aiwinball.utils;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {

    /**
     * A size in M with up to two decimals (0 gives "0M", 1.5 MB "1.5M"), or in G from 1 GB on.
     */
    public static String formetFileSize(long size) {
        DecimalFormat format = new DecimalFormat("0.##");
        if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "M";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "G";
    }

    /**
     * The bytes of a file, or of everything under a directory; 0 when it does not exist.
     */
    public static long getFileLength(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long length = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                length += getFileLength(child);
            }
        }
        return length;
    }
}
