/*
 * Receives payment callbacks from the WeChat SDK: each created or re-delivered intent is handed to
 * a freshly built API object, which calls back onReq or onResp on this activity; both log as
 * needed and then close the activity.
 */
package cn.soltavia.talk.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, "wx_replace_me_with_your_appid").handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Storing the new intent keeps getIntent consistent with the one just handled.
        setIntent(intent)
        WXAPIFactory.createWXAPI(this, "wx_replace_me_with_your_appid").handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq?) {
        finish()
    }

    override fun onResp(baseResp: BaseResp?) {
        val code = baseResp?.errCode
        val msg = baseResp?.errStr
        Log.d(TAG, "WX pay result code: $code, msg: $msg")

        // Only success, cancel and the general error code are logged by name; other codes fall
        // through with just the debug line above.
        when (code) {
            BaseResp.ErrCode.ERR_OK -> {
                // 支付成功
                Log.i(TAG, "微信支付成功")
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                Log.w(TAG, "用户取消微信支付")
            }
            BaseResp.ErrCode.ERR_COMM -> {
                Log.e(TAG, "微信支付失败: $msg")
            }
        }
        finish()
    }

    companion object {
        private const val TAG = "WXPayEntryActivity"
    }
}
