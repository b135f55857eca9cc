/*
 * Lazily creates one Otto Bus shared by every caller of getInstance; the private constructor keeps
 * the class from being instantiated.
 */
package com.fenrono.dev.thairathmini2016.manager.event;

import com.squareup.otto.Bus;

public class BusProvider {

    private static Bus instance;

    public static Bus getInstance() {
        if (instance == null) {
            instance = new Bus();
        }
        return instance;
    }

    private BusProvider() {
    }
}
