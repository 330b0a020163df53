/*
 * Wraps android.util.Log with overloads that log only when IsDebug is true; as that is a
 * compile-time false constant, those calls print nothing. Forms without a tag argument use the
 * fixed TAG.
 */
package com.drarono.videocommunity.util;

import android.content.ActivityNotFoundException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

public class Logger {

	private static final String TAG = "[VCameraDemo]";

	/**
	 * Every method except d(String) checks this flag before logging.
	 */
	public static final boolean IsDebug = false;

	/**
	 * Writes at error level under the fixed tag.
	 */
	public static void i(String msg){
		if (IsDebug) {
			Log.e(TAG, msg);
		}
	}
	
	public static void v(String tag, String msg){
		if (IsDebug) {
			Log.v(tag, msg);
		}
	}

	public static void d(String msg){
		// The only method that logs whatever IsDebug holds.
		Log.d(TAG, msg);
	}

	public static void d(String tag, String msg){
		if (IsDebug) {
			Log.d(tag, msg);
		}
	}

	public static void d(String tag, String msg, Throwable tr){
		if (IsDebug) {
			Log.d(tag, msg, tr);
		}
	}

	/**
	 * Logs at debug level, as does the three-argument form below.
	 */
	public static void i(String tag, String msg){
		if (IsDebug) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg, Throwable tr){
		if (IsDebug) {
			Log.d(tag, msg, tr);
		}
	}

	public static void e(String tag, String msg){
		if (IsDebug) {
			Log.e(tag, msg);
		}
	}

	public static void e(String msg){
		if (IsDebug) {
			Log.e(TAG, msg);
		}
	}

	public static void e(String tag, String msg, Throwable tr){
		if (IsDebug) {
			Log.e(tag, msg, tr);
		}
	}

	public static void e(String msg, Throwable tr){
		if (IsDebug) {
			Log.e(TAG, msg, tr);
		}
	}

	/**
	 * Uses TAG as both tag and message, so only the stack trace adds information.
	 */
	public static void e(Throwable tr) {
		if (IsDebug) {
			Log.e(TAG, TAG, tr);
		}
	}
	
	private static void logException(String TAG,Throwable ex) {
	}
	
	/**
	 * Each printStackTrace overload hands the exception to logException, and only when IsDebug is
	 * set; the overloads differ only in parameter type.
	 */
	public static void printStackTrace(String TAG,Exception ex) {
		if (IsDebug) {
			logException(TAG,ex);
		}
	}
	
	public static void printStackTrace(String TAG,IOException ex) {
		if (IsDebug) {
			logException(TAG,ex);
		}
	}
	
	public static void printStackTrace(String TAG,ClientProtocolException ex) {
		if (IsDebug) {
			logException(TAG,ex);
		}
	}
	
	public static void printStackTrace(String TAG,MalformedURLException ex) {
		if (IsDebug) {
			logException(TAG,ex);
		}
	}
	
	public static void printStackTrace(String TAG,IllegalArgumentException ex) {
		if (IsDebug) {
			logException(TAG,ex);
		}
	}
	
	public static void printStackTrace(String TAG,HttpException ex) {
		if (IsDebug) {
			logException(TAG,ex);
		}
	}
	
	public static void printStackTrace(String TAG, ActivityNotFoundException ex) {
		if (IsDebug) {
			logException(TAG,ex);
		}
	}
	
	public static void printStackTrace(String TAG,IndexOutOfBoundsException ex) {
		if (IsDebug) {
			logException(TAG,ex);
		}
	}

	public static void printStackTrace(String TAG, FileNotFoundException e) {
		if (IsDebug) {
			logException(TAG,e);
		}
	}

	public static void printStackTrace(String TAG, SQLiteException e) {
		if (IsDebug) {
			logException(TAG,e);	
		}
	}

	public static void printStackTrace(String TAG, SQLiteFullException e) {
		if (IsDebug) {
			logException(TAG,e);
		}
	}

	public static void printStackTrace(String TAG, Throwable e) {
		if (IsDebug) {
			logException(TAG,e);
		}
	}
}
