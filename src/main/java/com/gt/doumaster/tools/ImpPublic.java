/*
 * Sends a request for a verification code for a phone number and a purpose, and shows a toast when
 * the success callback runs. Callers choose the purpose from VerifyCodeType; its numeric code is
 * what goes into the request.
 */
package com.gt.doumaster.tools;

import com.blankj.utilcode.util.ToastUtils;
import com.gt.core.http.BaseRes;
import com.gt.core.http.DefaultObserver;
import com.gt.core.http.HttpUtils;
import com.gt.doumaster.ApiUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共接口
 */
public class ImpPublic {

    /** 验证码用途，code 为发给服务器的 type */
    public enum VerifyCodeType {
        REGISTER_CODE(1),
        FORGET_LOGIN_CODE(2),
        FORGET_TRANSACTION_CODE(3),
        BIND_ALIPAY_CODE(4);

        /**
         * The value sent to the server as "type"; each constant has its own number from 1 to 4.
         */
        private final int code;

        VerifyCodeType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * 发送验证码
     */
    public static void getVerifyCode(String phone, VerifyCodeType type) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // For example, REGISTER_CODE puts type 1 in the request.
        params.put("type", type.getCode());
        // No activity is passed here. The method returns nothing, so a caller cannot tell when the
        // request finishes or whether it succeeded.
        HttpUtils.execute(ApiUrl.getApi().getVerifyCode(params), new DefaultObserver() {
            @Override
            public void onSuccess(BaseRes res) {
                ToastUtils.showLong("验证码已发送");
            }
        });
    }
}
