/*
 * STAND-IN of the VNPT Pay SDK: the application that the SDK was initialised with.
 */
package com.vnpt.vnptmedia.soft.vnptpaysdkfull.ui.lollipin;

import android.app.Application;

public final class CustomApplication {
    private static Application application;

    private CustomApplication() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
