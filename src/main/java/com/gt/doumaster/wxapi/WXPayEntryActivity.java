package com.gt.doumaster.wxapi;

import common.pay.sdk.PayEntryActivity;

/**
 * 支付结果页：交给支付 SDK 启动，结果由 SDK 返回给 PayActivity
 */
public class WXPayEntryActivity extends PayEntryActivity {
}
