/*
 * Reports whether an active network is connected, through a lazily made singleton whose Context is
 * read from Contextor once, on first use.
 */
package com.fenrono.dev.thairathmini2016.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenrono.dev.thairathmini2016.manager.Contextor;

public class Util {

    private static Util instance;
    private Context mContext;

    public static Util getInstance() {
        if (instance == null) {
            instance = new Util();
        }
        return instance;
    }

    private Util() {
        mContext = Contextor.getInstance().getContext();
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // With no active network the info is null, and the check yields false instead of throwing.
        return networkInfo != null && networkInfo.isConnected();
    }
}
