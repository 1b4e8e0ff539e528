/*
 * STAND-IN for the VNPT Pay SDK (a proprietary payment service that cannot be had here): only the
 * members the app calls. Each payment entry opens a plain screen that names the requested payment
 * and pays nothing.
 */
package com.vnpt.vnptmedia.soft.vnptpaysdkfull.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import com.vnpt.vnptmedia.soft.vnptpaysdkfull.ui.lollipin.CustomApplication;

public final class VnptPaySdkManager {
    private static VnptPaySdkManager instance;
    private static String appName;
    private static String fileProvider;
    private boolean login;

    private VnptPaySdkManager() {
    }

    /** May run more than once (the app reloads itself); the last call wins. */
    public static void initialize(Application application, String name) {
        CustomApplication.setApplication(application);
        appName = name;
    }

    public static void setFileProvider(String authority) {
        fileProvider = authority;
    }

    public static synchronized VnptPaySdkManager getInstance() {
        if (instance == null) instance = new VnptPaySdkManager();
        return instance;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }

    public void logout() {
        login = false;
    }

    public void openThanhToanCuoc(Activity activity, String phoneNumber, String serviceCode, Class<?> returnTo) {
        open(activity, PaymentActivity.TELECOM, returnTo);
    }

    public void thanhToanDien(Activity activity, Class<?> returnTo) {
        open(activity, PaymentActivity.ELECTRICITY, returnTo);
    }

    public void thanhToanNuoc(Activity activity, Class<?> returnTo) {
        open(activity, PaymentActivity.WATER, returnTo);
    }

    public void thanhToanHocPhi(Activity activity, Class<?> returnTo) {
        open(activity, PaymentActivity.TUITION, returnTo);
    }

    private static void open(Activity activity, String payment, Class<?> returnTo) {
        Intent intent = new Intent(activity, PaymentActivity.class)
                .putExtra(PaymentActivity.EXTRA_PAYMENT, payment)
                .putExtra(PaymentActivity.EXTRA_APP_NAME, appName)
                .putExtra(PaymentActivity.EXTRA_RETURN_TO, returnTo == null ? null : returnTo.getName());
        activity.startActivity(intent);
    }
}
