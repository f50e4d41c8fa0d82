/*
 * Application subclass that passes its context to ShellGlobal's hooks, once when the base context
 * attaches and again in onCreate.
 */
package com.soldanor.freefireth;

import android.app.Application;
import android.content.Context;

import com.kuaiyouxi.gamepad.sdk.shell.ShellGlobal;

public class FFApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		ShellGlobal.gameOnCreate(this);
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		ShellGlobal.gameAttachBaseContext(base, this);
	}
}
