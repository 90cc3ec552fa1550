/*
 * Hands a signed WeChat Pay order to the WeChat SDK. It first checks the app id and all six signed
 * fields. It then creates an API object bound to the application context, registers the app id,
 * confirms the WeChat client is installed, copies the fields into a PayReq and sends it. A success
 * result only means sendReq accepted the request, and the payment outcome is not awaited here.
 * Every rejection and every caught exception comes back as Result.failure.
 */
package cn.soltavia.talk.payment

import android.content.Context
import android.util.Log
import cn.soltavia.talk.R
import cn.soltavia.talk.data.api.WechatPayOrderData
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WechatPayManager @Inject constructor(
    @ApplicationContext private val appContext: Context
) {
    /**
     * 把签名信息映射到 WXAPIFactory 的 PayReq 上并拉起微信支付
     */
    fun pay(orderData: WechatPayOrderData): Result<Unit> {
        // 未提供 appId 时使用占位值，视为未配置
        val appId = orderData.wechatAppId ?: "wx_replace_me_with_your_appid"
        // A null app id falls back to the default string above, so null, blank and that default
        // all stop here before any SDK call.
        if (appId.isBlank() || appId == "wx_replace_me_with_your_appid") {
            return Result.failure(IllegalStateException("微信支付暂未配置，请先在微信开放平台注册应用"))
        }
        
        // If any one of these fields is null or blank, the whole call fails before the SDK is
        // touched.
        if (orderData.partnerId.isNullOrBlank() ||
            orderData.prepayId.isNullOrBlank() ||
            orderData.nonceStr.isNullOrBlank() ||
            orderData.timeStamp.isNullOrBlank() ||
            orderData.packageValue.isNullOrBlank() ||
            orderData.sign.isNullOrBlank()) {
            return Result.failure(IllegalStateException(appContext.getString(R.string.payment_error_missing_wechat_params)))
        }

        return try {
            val msgApi = WXAPIFactory.createWXAPI(appContext, appId)
            msgApi.registerApp(appId)

            if (!msgApi.isWXAppInstalled) {
                return Result.failure(IllegalStateException("请先安装微信客户端"))
            }

            val request = PayReq().apply {
                this.appId = appId
                partnerId = orderData.partnerId
                prepayId = orderData.prepayId
                packageValue = orderData.packageValue
                nonceStr = orderData.nonceStr
                timeStamp = orderData.timeStamp
                sign = orderData.sign
            }

            // A false return means the request was not dispatched, and it is reported with a
            // localized message.
            if (msgApi.sendReq(request)) {
                Log.d("WechatPayManager", "Wechat pay request sent successfully")
                Result.success(Unit)
            } else {
                Result.failure(IllegalStateException(appContext.getString(R.string.payment_error_launch_wechat_failed)))
            }
        } catch (e: Exception) {
            Log.e("WechatPayManager", "Wechat pay error", e)
            Result.failure(e)
        }
    }
    
    companion object {
        private const val TAG = "WechatPayManager"
    }
}
