package com.github.fenlaza.util;

import java.io.File;

/**
 * File checks.
 */
public class FileUtils {

    /**
     * True when path names an existing regular file.
     */
    public static boolean isFileExist(String path) {
        return path != null && new File(path).isFile();
    }
}
