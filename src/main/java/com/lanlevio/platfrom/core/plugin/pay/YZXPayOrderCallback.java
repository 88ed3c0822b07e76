/*
 * Covers only the success path; it declares no method for a failed order.
 */
package com.lanlevio.platfrom.core.plugin.pay;

/**
 * 下单成功，pay 已带上服务器的订单字段
 */
public interface YZXPayOrderCallback {
    void order(YZXPayParams pay);
}
