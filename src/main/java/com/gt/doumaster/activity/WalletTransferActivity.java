/*
 * Sends part of the user's balance to another registered account. onCreate shows the usable
 * balance from the WalletRes extra and a hint with the cached minimum transfer setting. The submit
 * click posts the recipient account, the amount and the hashed transaction password to the
 * transfer endpoint. The screen closes only when the request succeeds.
 */
package com.gt.doumaster.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gt.core.http.BaseRes;
import com.gt.core.http.DefaultObserver;
import com.gt.core.http.HttpUtils;
import com.gt.core.model.CacheUtils;
import com.gt.core.model.SetsRes;
import com.gt.doumaster.ApiUrl;
import com.gt.doumaster.MyApp;
import com.gt.doumaster.R;
import com.gt.doumaster.model.WalletRes;

import java.util.HashMap;
import java.util.Map;

public class WalletTransferActivity extends BaseActivity {

    @BindView(R.id.usableBalance)
    TextView usableBalance;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.price)
    EditText price;
    @BindView(R.id.transactionPassword)
    EditText transactionPassword;
    private WalletRes walletRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transfer);
        ButterKnife.bind(this);
        setTitle("划转");

        // The launching intent must carry "walletRes", since its balance is read at once.
        walletRes = getIntent().getParcelableExtra("walletRes");
        usableBalance.setText("￥" + walletRes.getUsableBalance());

        // The minimum is read from cached settings under the MIN_TRANSFER key and appears here
        // only as hint text.
        SetsRes setsRes = CacheUtils.getSets(SetsRes.Sets.MIN_TRANSFER.getValue());
        price.setHint("最低划转"+setsRes.getValue()+"元");
    }

    @OnClick(R.id.bg_submit)
    public void onViewClicked() {
        // The first empty field, in the order account, amount, password, shows its toast and stops
        // the submit.
        if (TextUtils.isEmpty(phone.getText())) {
            ToastUtils.showLong("请输入对方的注册账号");
            return;
        }
        if (TextUtils.isEmpty(price.getText())) {
            ToastUtils.showLong("请输入划转金额");
            return;
        }
        if (TextUtils.isEmpty(transactionPassword.getText())) {
            ToastUtils.showLong("请输入交易密码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", MyApp.getInstance().loginRes.getUser().getUserId());
        map.put("phone", phone.getText().toString());
        // The amount goes out as the raw string the user typed.
        map.put("price", price.getText().toString());
        // The password is sent as its MD5 hex digest in lower case rather than as typed text.
        map.put("transactionPassword", EncryptUtils.encryptMD5ToString(transactionPassword.getText().toString()).toLowerCase());
        HttpUtils.execute(activity, ApiUrl.getApi().transfer(map), new DefaultObserver(){
            @Override
            public void onSuccess(BaseRes res) {
                ToastUtils.showLong("划转成功");
                finish();
            }
        });
    }
}
