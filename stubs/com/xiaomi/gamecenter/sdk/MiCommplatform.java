// Stand-in for the Xiaomi game SDK: it logs each call and keeps the listeners for the player's answers.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();
    public OnLoginProcessListener loginListener;
    public OnExitListner exitListener;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        Log.i("MiCommplatform", "onUserAgreed");
    }

    /**
     * Only logs and keeps the listener, unlike the real SDK, which runs its login flow.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        Log.i("MiCommplatform", "miLogin");
        loginListener = listener;
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        Log.i("MiCommplatform", "miAppExit");
        exitListener = listener;
    }
}
