package cn.soltavia.talk.utils

import cn.soltavia.talk.data.repository.auth.getDeviceInfo
import org.json.JSONObject

object DeviceUtils {
    /**
     * The same device description the auth requests send, as JSON text.
     */
    fun getDeviceInfoJson(): String = JSONObject(getDeviceInfo()).toString()
}
