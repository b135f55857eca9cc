/*
 * Hands the application context to the Contextor singleton once, when the process's Application
 * object is created.
 */
package com.fenrono.dev.thairathmini2016;

import android.app.Application;

import com.fenrono.dev.thairathmini2016.manager.Contextor;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Contextor.getInstance().init(getApplicationContext());
    }
}
