/*
 * Static path checks that return false for a null or blank path before touching the file system;
 * isDirExists, createDir and isFileExists only forward to their counterparts.
 */
package com.welribex.app.update.util;

import java.io.File;

/**
 * 文件及目录操作
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * 目录是否存在
     */
    public static boolean isFolderExist(String directoryPath) {
        // A blank string such as "  " is rejected here instead of being resolved as a relative
        // path.
        if (directoryPath == null || directoryPath.trim().length() == 0) {
            return false;
        }
        File dir = new File(directoryPath);
        return dir.exists() && dir.isDirectory();
    }

    /**
     * 创建目录（含上级目录），已存在时返回 true
     */
    public static boolean makeDirs(String directoryPath) {
        if (directoryPath == null || directoryPath.trim().length() == 0) {
            return false;
        }
        File dir = new File(directoryPath);
        // An existing directory returns true without calling mkdirs; if the path already names a
        // file, mkdirs fails and the result is false.
        return (dir.exists() && dir.isDirectory()) || dir.mkdirs();
    }

    /**
     * 文件是否存在
     */
    public static boolean isFileExist(String filePath) {
        if (filePath == null || filePath.trim().length() == 0) {
            return false;
        }
        File file = new File(filePath);
        // A path that names a directory returns false.
        return file.exists() && file.isFile();
    }

    /**
     * 目录是否存在
     */
    public static boolean isDirExists(String directoryPath) {
        return isFolderExist(directoryPath);
    }

    /**
     * 创建目录（含上级目录）
     */
    public static boolean createDir(String directoryPath) {
        return makeDirs(directoryPath);
    }

    /**
     * 文件是否存在
     */
    public static boolean isFileExists(String filePath) {
        return isFileExist(filePath);
    }
}
