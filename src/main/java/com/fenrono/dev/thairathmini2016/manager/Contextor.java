/*
 * Lazily created process-wide singleton holding one Context: getContext returns whatever init last
 * stored, and null until init is first called.
 */
package com.fenrono.dev.thairathmini2016.manager;

import android.content.Context;

public class Contextor {

    private static Contextor instance;
    private Context mContext;

    public static Contextor getInstance() {
        if (instance == null) {
            instance = new Contextor();
        }
        return instance;
    }

    private Contextor() {
    }

    public void init(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
