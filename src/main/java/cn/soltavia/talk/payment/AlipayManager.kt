/*
 * Runs an Alipay payment from a prepared order string and turns the SDK's result status into a
 * Kotlin Result. A blank order string fails at once with a localized message. Otherwise the work
 * moves to the IO dispatcher, where PayTask.payV2 is called with the calling Activity and the
 * returned map is read for its status code. Any exception thrown along the way is logged and
 * returned as a failure rather than rethrown.
 */
package cn.soltavia.talk.payment

import android.app.Activity
import android.content.Context
import android.util.Log
import cn.soltavia.talk.R
import cn.soltavia.talk.data.api.AlipayOrderData
import com.alipay.sdk.app.EnvUtils
import com.alipay.sdk.app.PayTask
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class AlipayManager @Inject constructor(
    @ApplicationContext private val appContext: Context
) {
    companion object {
        private const val TAG = "AlipayManager"
    }

    /**
     * 执行支付宝支付
     * @param activity 当前Activity，用于拉起支付页面
     * @param orderData 支付宝订单数据
     * @return Result.success(Unit) 表示 SDK 返回支付成功(9000)
     *         Result.failure 表示用户取消或发生错误
     */
    suspend fun pay(activity: Activity, orderData: AlipayOrderData): Result<Unit> {
        val orderString = orderData.alipayOrderString
        if (orderString.isBlank()) {
            return Result.failure(IllegalStateException(appContext.getString(R.string.payment_error_missing_alipay_order)))
        }

        // payV2 hands back its result map synchronously, so the call runs on the IO dispatcher
        // instead of the suspending caller's thread.
        return withContext(Dispatchers.IO) {
            try {
                // 订单串包含 app_id=9021 时切换到沙箱环境
                if (orderString.contains("app_id=9021")) {
                    EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX)
                }
                
                // SDK PayTask 对象
                val alipay = PayTask(activity)
                // 调用支付接口
                val result = alipay.payV2(orderString, true)
                Log.d(TAG, "Alipay pay result: $result")
                
                // 判断返回码
                val resultStatus = result?.get("resultStatus")
                // Only 9000 counts as success. For example, a null map gives a null status, so the
                // call fails with a message ending in "null".
                when (resultStatus) {
                    "9000" -> {
                        // 支付成功
                        Result.success(Unit)
                    }
                    "4000" -> Result.failure(Exception("支付失败"))
                    "6001" -> Result.failure(Exception("用户取消支付"))
                    "6002" -> Result.failure(Exception("网络连接出错"))
                    else -> Result.failure(Exception("支付结果未知: $resultStatus"))
                }
            } catch (e: Exception) {
                Log.e(TAG, "Alipay pay error", e)
                Result.failure(e)
            }
        }
    }
}
