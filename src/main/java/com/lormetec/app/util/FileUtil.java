package com.lormetec.app.util;

import java.io.File;

public class FileUtil {
    /** Deletes everything inside dir, keeping dir itself. */
    public static void clearFile(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }
    }

    /** Deletes a file, or a directory with all it holds. */
    public static void deleteFile(File file) {
        if (file.isDirectory()) {
            clearFile(file);
        }
        file.delete();
    }
}
