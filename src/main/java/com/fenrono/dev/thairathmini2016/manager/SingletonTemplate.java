/*
 * Lazily created single instance holding the Context taken from Contextor.
 */
package com.fenrono.dev.thairathmini2016.manager;

import android.content.Context;

public class SingletonTemplate {

    private static SingletonTemplate instance = null;
    private Context mContext;

    private SingletonTemplate() {
        mContext = Contextor.getInstance().getContext();
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static SingletonTemplate getInstance() {
        if (instance == null) {
            instance = new SingletonTemplate();
        }
        return instance;
    }
}
