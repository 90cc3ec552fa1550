package cn.soltavia.talk.analytics

import android.content.Context
import com.umeng.commonsdk.UMConfigure

/** Umeng analytics, started only once the user has agreed to the privacy terms. */
object UmengManager {
    fun grantPrivacyConsent(context: Context, appKey: String, channel: String) {
        UMConfigure.preInit(context, appKey, channel)
        UMConfigure.submitPolicyGrantResult(context, true)
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "")
    }
}
