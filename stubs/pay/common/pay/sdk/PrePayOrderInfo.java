// Stand-in for the pay SDK's pre-pay order (not the real SDK): holds what the app hands over.
package common.pay.sdk;

import java.io.Serializable;

/**
 * 预下单信息：支付宝为一段订单串，微信为服务器给出的各参数
 */
public class PrePayOrderInfo implements Serializable {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    /** 商户在微信注册的应用包名 */
    public String appPackage;
    private String alipayInfo;

    public void setAlipayInfo(String alipayInfo) {
        this.alipayInfo = alipayInfo;
    }

    public String getAlipayInfo() {
        return alipayInfo;
    }
}
