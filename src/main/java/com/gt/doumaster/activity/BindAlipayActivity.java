/*
 * Screen for linking an Alipay account for withdrawals. The user picks a payment-code image,
 * requests an SMS code, fills in name and account, and submits. The image path is kept in imgPath
 * and read again at submit time, where the image is rotated, compressed and wrapped as a multipart
 * part before the confirmation dialog appears. The code button starts a 60-second countdown on a
 * Timer that posts to the UI thread, and count is shared between that countdown and onPause. The
 * bind request goes out only after the user confirms, and success closes the screen.
 */
package com.gt.doumaster.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gt.core.http.BaseRes;
import com.gt.core.http.DefaultObserver;
import com.gt.core.http.HttpUtils;
import com.gt.core.model.CacheUtils;
import com.gt.doumaster.ApiUrl;
import com.gt.doumaster.MyApp;
import com.gt.doumaster.R;
import com.gt.doumaster.tools.ImpPublic;
import com.gt.photopicker.PhotoPickerActivity;
import com.gt.photopicker.SelectModel;
import com.gt.photopicker.intent.PhotoPickerIntent;
import com.gt.utils.PermissionUtils;
import com.gt.utils.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BindAlipayActivity extends BaseActivity {

    @BindView(R.id.realName)
    TextView realName;
    @BindView(R.id.alipayAccount)
    EditText alipayAccount;
    @BindView(R.id.verifyCode)
    EditText verifyCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.iv_submit_img)
    ImageView ivSubmitImg;
    /**
     * Local path of the last picked image. It stays null until a pick, and submit stops while it
     * is empty.
     */
    private String imgPath;
    /**
     * Non-null while a countdown runs, which is what blocks repeated code requests. It is set back
     * to null when the countdown ends.
     */
    private Timer timer;
    /**
     * Seconds left in the countdown, changed inside the UI-thread runnable and by onPause.
     */
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_alipay);
        ButterKnife.bind(this);
        setTitle("绑定支付宝");
    }

    @OnClick({R.id.bg_submit, R.id.iv_add_img, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_img: {
                // Three permissions are requested one after another, each only after the previous
                // one is granted. The picker opens only from the innermost grant callback.
                PermissionUtils.requestPermission(activity, 4, new PermissionUtils.PermissionGrant() {
                    @Override
                    public void onPermissionGranted(int... requestCode) {
                        PermissionUtils.requestPermission(activity, 8, new PermissionUtils.PermissionGrant() {
                            @Override
                            public void onPermissionGranted(int... requestCode) {
                                PermissionUtils.requestPermission(activity, 7, new PermissionUtils.PermissionGrant() {
                                    @Override
                                    public void onPermissionGranted(int... requestCode) {
                                        PhotoPickerIntent intent = new PhotoPickerIntent(activity);
                                        intent.setSelectModel(SelectModel.SINGLE);
                                        intent.setShowCarema(true);
                                        intent.gotoPhotoPickerActivity(activity, new PhotoPickerActivity.OnSelectedCallbackListener() {
                                            @Override
                                            public void onSelectedCallback(ArrayList<String> urls) {
                                                // The picker is in single mode, so this loop
                                                // normally runs once. With several paths, the last
                                                // one would win for both imgPath and the preview.
                                                for (String path : urls) {
                                                    imgPath = path;
                                                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                                                    // Rotates by the image's stored orientation so the
                                                    // preview appears upright. These compressed bytes
                                                    // are used only for display, and submit repeats the
                                                    // work from imgPath.
                                                    bitmap = ImageUtils.rotate(bitmap, ImageUtils.getRotateDegree(path), 0, 0);
                                                    byte[] bytes = ImageUtils.compressByQuality(bitmap, CacheUtils.getQuality(), true);
                                                    Glide.with(activity).load(bytes)
                                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                            .into(ivSubmitImg);
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });
            }
            break;
            case R.id.tv_get_code: {
                // Taps are ignored while a countdown is running.
                if (timer == null) {
                    // The code goes to the logged-in user's phone, not to anything typed on this
                    // screen.
                    ImpPublic.getVerifyCode(MyApp.getInstance().loginRes.getUser().getPhone(), ImpPublic.VerifyCodeType.BIND_ALIPAY_CODE);
                    count = 60;
                    timer = new Timer();
                    // The first run is immediate, so the label shows 59 right away. It reaches the
                    // reset branch on the 60th tick, about 59 seconds later, as count goes 60, 59,
                    // and so on down to 0.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Timer callbacks run on a background thread, so both the count change
                            // and the view updates are posted to the UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    count--;
                                    // onPause resets count to 0, so the countdown may already be below zero here
                                    if (count <= 0) {
                                        tvGetCode.setText("获取验证码");
                                        timer.cancel();
                                        timer = null;
                                    } else {
                                        tvGetCode.setText("重新获取（" + count + "S）");
                                    }
                                }
                            });
                        }
                    }, 0, 1000);
                }
            }
            break;
            case R.id.bg_submit: {
                // The checks run in order and stop at the first missing item: image, name,
                // account, then code.
                if (TextUtils.isEmpty(imgPath)) {
                    ToastUtils.showLong("清上传支付宝收款码");
                    return;
                }
                if (TextUtils.isEmpty(realName.getText())) {
                    ToastUtils.showLong("请输入支付宝的姓名");
                    return;
                }
                if (TextUtils.isEmpty(alipayAccount.getText())) {
                    ToastUtils.showLong("请输入支付宝账号");
                    return;
                }
                if (TextUtils.isEmpty(verifyCode.getText())) {
                    ToastUtils.showLong("请输入验证码");
                    return;
                }
                // This map becomes the financeStr query value of bindAccount, while the image
                // travels separately as a part.
                Map<String, Object> params = new HashMap<>();
                params.put("userId", MyApp.getInstance().loginRes.getUser().getUserId());
                params.put("realName", realName.getText().toString());
                params.put("alipayAccount", alipayAccount.getText().toString());
                params.put("bindCode", verifyCode.getText().toString());
                params.put("type", 1);
                // The loading dialog opens before confirmation, and the Cancel button closes it
                // again.
                LoadingDialog.createLoadingDialog(ActivityUtils.getTopActivity()).show();
                Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                // Unlike the preview path, this call passes true as the last argument, which is
                // the recycle flag of the ImageUtils rotate method and lets it recycle the source
                // bitmap.
                bitmap = ImageUtils.rotate(bitmap, ImageUtils.getRotateDegree(imgPath), 0, 0, true);
                byte[] bytes = ImageUtils.compressByQuality(bitmap, CacheUtils.getQuality(), true);
                final RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), bytes);
                // The file name is bind plus the current local time with dashes, colons and the
                // space removed, giving fourteen digits in yyyyMMddHHmmss order, then .jpg. The
                // form field name is img.
                final MultipartBody.Part body = MultipartBody.Part.createFormData("img", "bind" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()).replace("-", "").replace(":", "").replace(" ", "") + ".jpg", requestFile);
                // setCancelable(false) forces a button choice, so the dialog ends only by sending
                // the request or by closing the loading dialog.
                new AlertDialog.Builder(activity)
                        .setTitle("警告")
                        .setMessage("绑定支付宝账号方便提现")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HttpUtils.execute(activity, ApiUrl.getApi().bindAccount(params, body),
                                        new DefaultObserver() {
                                            @Override
                                            public void onSuccess(BaseRes res) {
                                                ToastUtils.showLong("绑定成功");
                                                finish();
                                            }
                                        });
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LoadingDialog.closeDialog();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            }
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Zeroing count makes the next tick drop it to -1 and take the reset branch. A countdown
        // still running when the screen pauses therefore ends within a second, and a new code can
        // be requested.
        count = 0;
    }

}
