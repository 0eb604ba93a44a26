// Stand-in for the pay SDK's entry screen (not the real SDK): no payment happens; it answers unpaid.
package common.pay.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 支付入口：由 startPayActivity 以 startActivityForResult 启动，立即带着支付方式和结果码返回。
 * 这里不连接任何支付服务，结果总是“已取消”（未支付），只有测试自己调用 answerWith 才会改变。
 */
public class PayEntryActivity extends Activity {
    public static final int PAY_MODE_WECHAT = 1;
    public static final int PAY_MODE_ALIPAY = 2;

    private static int answer = Activity.RESULT_CANCELED;

    /** 仅供测试：指定下一次支付的结果码（-1 成功，0 取消，-2 未安装，-3 失败） */
    public static void answerWith(int resultCode) {
        answer = resultCode;
    }

    public static void startPayActivity(Activity activity, PrePayOrderInfo info, int requestCode,
                                        Class<? extends PayEntryActivity> entryActivity) {
        activity.startActivityForResult(new Intent(activity, entryActivity).putExtra("pre_pay_info", info), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrePayOrderInfo info = (PrePayOrderInfo) getIntent().getSerializableExtra("pre_pay_info");
        int mode = info != null && info.getAlipayInfo() != null ? PAY_MODE_ALIPAY : PAY_MODE_WECHAT;
        setResult(answer, new Intent()
                .putExtra("cur_pay_mode", mode)
                .putExtra("pay_real_result_code", String.valueOf(answer)));
        finish();
    }
}
