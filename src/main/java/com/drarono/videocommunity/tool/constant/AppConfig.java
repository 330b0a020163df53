/*
 * Holds a compile-time switch that reports whether the app runs in development mode.
 */
package com.drarono.videocommunity.tool.constant;

/**
 * 应用配置
 */
public class AppConfig {

    // 开发模式: 为true时URLConstants使用@WhenDev标注的开发地址
    private static final boolean DEV_MODE = false;

    public static boolean isDevMode() {
        return DEV_MODE;
    }
}
