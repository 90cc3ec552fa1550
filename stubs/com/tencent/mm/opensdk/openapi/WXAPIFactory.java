// Stand-in for the WeChat SDK's WXAPIFactory on the test class path (it shadows the served AAR's class).
// The served SDK cannot run on the JVM at all: 93 of its 226 classes are Java 7 class files without the
// stack-map frames the JVM's verifier requires (VerifyError on createWXAPI), so here WeChat is not installed
// and every request fails, as on a device without WeChat.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) { return false; }
            public boolean isWXAppInstalled() { return false; }
            public boolean sendReq(BaseReq req) { return false; }
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) { return false; }
        };
    }
}
