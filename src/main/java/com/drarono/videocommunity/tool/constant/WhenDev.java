/*
 * Marks a public static URL field with its development-mode replacement; it is kept at runtime so
 * URLConstants.scanUrl can read it by reflection.
 */
package com.drarono.videocommunity.tool.constant;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describe: 用于标示开发模式中使用的地址
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface WhenDev {
    String url();
}
