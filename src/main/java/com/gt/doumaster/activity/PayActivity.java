/*
 * Shows the payment screen. On open, it fetches the user's wallet to label the balance option, and
 * it shows a VIP plan summary when the intent carries a level. Submitting first creates an order
 * from the intent's price and type. The returned order id then goes into the same parameter map
 * for one of three payment routes, chosen by the checked radio button: wallet balance with a
 * transaction password, an Alipay prepay request or a WeChat Pay prepay request. Alipay and WeChat
 * Pay results come back through onActivityResult under REQUEST_PAY_CODE, where success closes the
 * screen and any other outcome shows a toast with mode, response code and description.
 */
package com.gt.doumaster.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gt.core.http.BaseRes;
import com.gt.core.http.DefaultObserver;
import com.gt.core.http.HttpUtils;
import com.gt.doumaster.ApiUrl;
import com.gt.doumaster.MyApp;
import com.gt.doumaster.R;
import com.gt.doumaster.model.OrderRes;
import com.gt.doumaster.model.WalletRes;
import com.gt.doumaster.wxapi.WXPayEntryActivity;
import com.gt.utils.floatingeditor.EditorCallback;
import com.gt.utils.floatingeditor.EditorHolder;
import com.gt.utils.floatingeditor.FloatEditorActivity;
import com.gt.utils.floatingeditor.InputCheckRule;

import common.pay.sdk.PayEntryActivity;
import common.pay.sdk.PrePayOrderInfo;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends AppCompatActivity {

    /**
     * Bound by ButterKnife.bind in onCreate, so these views are null before that call and again
     * after the binding is released.
     */
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.radio_bn0)
    RadioButton radioBn0;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    /**
     * Passed to PayEntryActivity.startPayActivity by both the Alipay and WeChat Pay branches.
     * onActivityResult ignores any result carrying a different code.
     */
    private static final int REQUEST_PAY_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Must follow setContentView so the views exist, because the wallet callback below writes
        // into radioBn0.
        ButterKnife.bind(this);
        // Reads the user id from the app's stored login response, so the screen expects a
        // logged-in session. The call is asynchronous, and the balance label only changes once it
        // succeeds.
        HttpUtils.execute(this, ApiUrl.getApi().loadMyWallet(MyApp.getInstance().loginRes.getUser().getUserId()), new DefaultObserver() {
            @Override
            public void onSuccess(BaseRes res) {
                WalletRes walletRes = res.getData(WalletRes.class);
                radioBn0.setText("可用余额：" + walletRes.getUsableBalance() + "元");
            }
        });
        // Only callers that pass selectedMemberLevel get the hint. RechargeActivity sends only
        // selectedPrice and type. For example, level "2", price "99" and beans "500" produce "VIP2
        // ￥99 任务金豆500个".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("selectedMemberLevel"))) {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText("VIP" + getIntent().getStringExtra("selectedMemberLevel") + " ￥"
                    + getIntent().getStringExtra("selectedPrice") + " 任务金豆"
                    + getIntent().getStringExtra("selectedTaskGoldbean") + "个");
        }
    }


    @OnClick({R.id.bg_submit, R.id.fl_payment_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bg_submit:
                // One map is shared by the order call and the later payment call. The order
                // callback adds orderId and the balance branch adds transactionPassword, so
                // payment requests carry userId, price, type and orderId together.
                Map<String, Object> params = new HashMap<>();
                params.put("userId", MyApp.getInstance().loginRes.getUser().getUserId());
                params.put("price", getIntent().getStringExtra("selectedPrice"));
                // Falls back to 0 when the extra is absent; RechargeActivity sends 1.
                params.put("type", getIntent().getIntExtra("type", 0));
                HttpUtils.execute(PayActivity.this, ApiUrl.getApi().addOrder(params), new DefaultObserver() {
                    @Override
                    public void onSuccess(BaseRes res) {
                        OrderRes orderRes = res.getData(OrderRes.class);
                        params.put("orderId", orderRes.getOrderId());
                        // The payment method is read when the order call returns, not at click
                        // time. If no button is checked, no case matches, so an order is created
                        // and nothing is paid.
                        switch (radioGroup.getCheckedRadioButtonId()) {
                            case R.id.radio_bn0:
                                // Balance payment asks for the transaction password in a floating
                                // editor. Only onSubmit sends a request; cancelling leaves the
                                // already created order unpaid.
                                FloatEditorActivity.openEditor(PayActivity.this, new EditorCallback() {
                                            @Override
                                            public void onAttached(ViewGroup floatLayout) {
                                            }

                                            @Override
                                            public void onSubmit(String value) {
                                                // The server receives the lowercased hex MD5 digest
                                                // of the entered password, never the typed text
                                                // itself.
                                                params.put("transactionPassword", EncryptUtils.encryptMD5ToString(value).toLowerCase());
                                                HttpUtils.execute(PayActivity.this, ApiUrl.getApi().balancePayment(params), new DefaultObserver() {
                                                    @Override
                                                    public void onSuccess(BaseRes res) {
                                                        ToastUtils.showLong("充值成功");
                                                        // Balance payments close the screen here directly
                                                        // and never pass through onActivityResult.
                                                        finish();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        },
                                        new EditorHolder(R.layout.item_transaction_pass, R.id.tv_cancel, R.id.tv_submit, R.id.et_write),
                                        new InputCheckRule(6, 6), 0.5f,
                                        true);
                                break;
                            case R.id.radio_bn1:
                                HttpUtils.execute(PayActivity.this, ApiUrl.getApi().loadAlipayPaymentParam(params), new DefaultObserver() {
                                    @Override
                                    public void onSuccess(BaseRes res) {
                                        // For Alipay, the server's data is a single string,
                                        // wrapped in a new PrePayOrderInfo as its Alipay order
                                        // info.
                                        PrePayOrderInfo prePayInfo = new PrePayOrderInfo();
                                        //设置支付宝预下单参数
                                        prePayInfo.setAlipayInfo(res.getData(String.class));
                                        //传入要启动的Activity
                                        PayEntryActivity.startPayActivity(PayActivity.this, prePayInfo, REQUEST_PAY_CODE, WXPayEntryActivity.class);
                                    }
                                });

                                break;
                            case R.id.radio_bn2:
                                HttpUtils.execute(PayActivity.this, ApiUrl.getApi().loadWechatPaymentParam(params), new DefaultObserver() {
                                    @Override
                                    public void onSuccess(BaseRes res) {
                                        // For WeChat Pay, the server's data is parsed straight
                                        // into PrePayOrderInfo, and the package name is then set
                                        // on it before launch.
                                        PrePayOrderInfo prePayInfo = res.getData(PrePayOrderInfo.class);
                                        //商户在微信注册的APP的应用包名
                                        prePayInfo.appPackage = "com.yzym.xiaoyu";
                                        //传入要启动的Activity
                                        PayEntryActivity.startPayActivity(PayActivity.this, prePayInfo, REQUEST_PAY_CODE, WXPayEntryActivity.class);

                                    }
                                });
                                break;
                        }
                    }
                });
                break;
            case R.id.fl_payment_layout:
                // Tapping the outer payment layout just closes the screen, without creating an
                // order.
                finish();
                break;
        }
    }

    /**
     * activity 返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from any other launched activity are left to the superclass handling above.
        if (requestCode != REQUEST_PAY_CODE) {
            return;
        }

        // These placeholders keep the summary toast well formed when the result arrives with no
        // data intent.
        String payModeStr = "未知";
        String pay_real_result_code = "unKnow";
        if (data != null) {
            //data参数 "cur_pay_mode", 其值为支付宝还是微信支付模式
            int pay_mode = data.getIntExtra("cur_pay_mode", 1);
            if (pay_mode == 2) {
                payModeStr = "[支付宝]";
            } else {
                payModeStr = "[微信]";
            }
            //支付后返回的响应码字段
            pay_real_result_code = data.getStringExtra("pay_real_result_code");
        }

        // This default text covers result code -3 and any code the switch does not list.
        String resultStr = "支付失败";

        switch (resultCode) {
            /** 支付被取消了 **/
            case Activity.RESULT_CANCELED:
                resultStr = "支付被取消了";
                break;

            /** 支付成功了 **/
            case Activity.RESULT_OK:
                // Success returns early, so the summary toast below is skipped.
                ToastUtils.showLong("支付成功");
                finish();
                return;

            /** 失败 **/
            case -3:
                break;

            /**未安装微信客户端*/
            case -2:
                resultStr = "支付失败,未安装微信APP";
                break;
        }

        // For example, a cancelled result with mode 2 and no response code extra formats as
        // "支付模式:[支付宝],响应码:null,结果描述:支付被取消了", because String.format prints a null argument as
        // "null".
        final String prompt = String.format("支付模式:%s,响应码:%s,结果描述:%s", payModeStr, pay_real_result_code, resultStr);
        ToastUtils.showLong(prompt);
    }
}
