/*
 * Stand-in for the Xiaomi ad mediation SDK, which no registry serves. It shows no ads and reaches
 * no server: init logs what it was given and answers its listener.
 */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    private static final String TAG = "MiMoNewSdk";
    private static final int REASON_MISSING_APP = 1;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        Log.i(TAG, "init appId=" + appId + " appName=" + appName + " debug=" + config.debug
                + " staging=" + config.staging);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appName)) {
            listener.onFailed(REASON_MISSING_APP);
        } else {
            listener.onSuccess();
        }
    }
}
