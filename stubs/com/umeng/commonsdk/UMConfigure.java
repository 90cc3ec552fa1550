package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's UMConfigure on the test class path: the served SDK's classes fail the JVM's
 * bytecode verifier ("Expecting a stackmap frame"), so it cannot run under Robolectric. It keeps the
 * calls the app makes and sends nothing.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean isInit;
    public static boolean policyGranted;

    public static void preInit(Context context, String appkey, String channel) {
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        isInit = policyGranted;
    }
}
