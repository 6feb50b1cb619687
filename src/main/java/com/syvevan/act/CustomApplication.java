/*
 * Application class that hosts the React Native runtime and sets up process-wide services at
 * startup. MultiDex is installed in attachBaseContext. onCreate then initialises SoLoader, keeps a
 * static reference to itself, and starts the Baidu map SDK, the crash handler and WeChat pay
 * through BCPay.
 */
package com.syvevan.act;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.beecloud.BCPay;

import com.syvevan.util.CrashHandler;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;

import java.util.Arrays;
import java.util.List;

public class CustomApplication extends Application implements ReactApplication {

	/**
	 * Null until onCreate runs; set once per process.
	 */
	private static CustomApplication instance;
	
	public static CustomApplication getInstance(){
		return instance;
	}
	
	private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
		@Override
		public boolean getUseDeveloperSupport() {
			// Developer support is turned off, so React Native does not use its developer tools.
			return false;
		}

		@Override
		protected List<ReactPackage> getPackages() {
			// Only MainReactPackage is registered, so only its native modules are available to
			// JavaScript.
			return Arrays.<ReactPackage> asList(new MainReactPackage());
		}
	};

	@Override
	public ReactNativeHost getReactNativeHost() {
		return reactNativeHost;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs in attachBaseContext, before onCreate, so classes from the secondary dex files can
		// be loaded during startup.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// SoLoader is initialised first so React Native's native libraries can be loaded
		// afterwards.
		SoLoader.init(this, false);
		instance = this;
		SDKInitializer.initialize(getApplicationContext());
		CrashHandler.getInstance().init(getApplicationContext());
		BCPay.initWechatPay(this, "YOUR_WECHAT_APP_ID");
	}
}
