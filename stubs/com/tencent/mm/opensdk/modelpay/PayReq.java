// Stand-in for the WeChat SDK's PayReq (see openapi/WXAPIFactory here): the served class fails the JVM's verifier.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign;

    public int getType() { return 5; }

    public boolean checkArgs() { return false; }
}
