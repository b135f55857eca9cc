/*
 * Callback contract delivering one parsed page body, or signalling failure.
 */
package com.fenrono.dev.thairathmini2016.manager;

public interface AsyncResultWebPage {
    void onSuccess(BodyHtml bodyHtml);
    void onFail();
}
