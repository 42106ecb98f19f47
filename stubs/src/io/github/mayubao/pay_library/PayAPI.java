// Stand-in for mayubao pay_library's PayAPI (library not served; billing stand-in): no payment is ever made, every
// WeChat pay request answers failure (unpaid).
package io.github.mayubao.pay_library;

public class PayAPI {
    private static final PayAPI INSTANCE = new PayAPI();
    private static final int ERR_COMM = -1;

    public static PayAPI getInstance() {
        return INSTANCE;
    }

    public void sendPayRequest(WechatPayReq req) {
        if (req.listener != null) req.listener.onPayFailure(ERR_COMM);
    }
}
