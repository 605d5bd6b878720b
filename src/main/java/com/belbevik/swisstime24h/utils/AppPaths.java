/*
 * Gives the app's root directory by passing straight through to FileUtils.getAppDirPath.
 */
package com.belbevik.swisstime24h.utils;

/**
 * <p/>
 * 应用目录路径
 */
public class AppPaths {

    /**
     * 应用根目录，日志等文件保存在此目录下
     */
    public static String getRootDir() {
        return FileUtils.getAppDirPath();
    }
}
