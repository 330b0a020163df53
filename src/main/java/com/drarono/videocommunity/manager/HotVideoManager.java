/*
 * Declares a public class with no fields or methods.
 */
package com.drarono.videocommunity.manager;

public class HotVideoManager
{
}
