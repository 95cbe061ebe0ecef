/*
 * Keeps one process-wide App instance, created lazily by getInstance. That instance in turn
 * creates a single LocalData and a single DevPref the first time each is requested, so every
 * activity that calls getInstance().getLocalData() works on the same letter list.
 */
package com.solderio.azbuka;

import android.app.Application;

public class App extends Application {
	private static App instance;
	private LocalData localData;
	private DevPref devPref;
	private App() {
		instance = this;
		App.init();
	}
	
	public static App getInstance(){
		if(instance == null) {
			App.init();
		}
		return instance;
	}
	
	private static void init(){
		if (instance == null) {
			instance = new App();
		}
	}
	
	public LocalData getLocalData(){
		if (this.localData == null) {
			this.localData = new LocalData();
		}
		return this.localData;
	}
	
	public DevPref getPref(){
		if (this.devPref == null) {
			this.devPref = new DevPref();
		}
		return this.devPref;
	}
	
}
