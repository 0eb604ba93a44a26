/*
 * Shows and edits the logged-in user's phone, nickname and avatar. The user object comes from the
 * application's login result; after each successful request it is updated in place and cached
 * again under the key user. Tapping the avatar requests three permissions in turn and opens a
 * single-photo picker with a camera option. uploadHead then rotates, compresses and uploads the
 * chosen image and shows the returned address.
 */
package com.gt.doumaster.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.gt.core.http.BaseRes;
import com.gt.core.http.DefaultObserver;
import com.gt.core.http.HttpUtils;
import com.gt.core.model.CacheUtils;
import com.gt.core.model.UserRes;
import com.gt.core.tools.GlideTransform;
import com.gt.doumaster.ApiUrl;
import com.gt.doumaster.MyApp;
import com.gt.doumaster.R;
import com.gt.photopicker.PhotoPickerActivity;
import com.gt.photopicker.SelectModel;
import com.gt.photopicker.intent.PhotoPickerIntent;
import com.gt.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人信息：头像、昵称
 */
public class MyInfoActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    /**
     * Taken from the login result in onCreate; successful edits change this object and then
     * re-cache it.
     */
    private UserRes user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        setTitle("个人信息");
        user = MyApp.getInstance().loginRes.getUser();
        tvPhone.setText("手机号：" + user.getPhone());
        etNickName.setText(user.getNickName());
        showHead();
    }

    private void showHead() {
        // Loads the avatar address and shows the default avatar in the meantime; center-crop runs
        // first so the circle crop works on a bitmap that fills the view.
        Glide.with(activity)
                .load(user.getHeadAddress())
                .placeholder(R.mipmap.avatar)
                .transform(new CenterCrop(), new GlideTransform.GlideCircleTransform(activity))
                .into(ivHead);
    }

    @OnClick({R.id.iv_head, R.id.bg_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                // Each permission request starts only after the previous one is granted, so the
                // picker opens only when all three have been granted.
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
                                            public void onSelectedCallback(ArrayList<String> selectedPhotos) {
                                                // In single-select mode only the first path is used.
                                                uploadHead(selectedPhotos.get(0));
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });
                break;
            case R.id.bg_save:
                if (TextUtils.isEmpty(etNickName.getText())) {
                    ToastUtils.showLong("请输入昵称");
                    return;
                }
                // Kept final so that onSuccess stores exactly the text that was sent, even if the
                // field is edited while the request runs.
                final String nickName = etNickName.getText().toString();
                Map<String, Object> params = new HashMap<>();
                params.put("userId", user.getUserId());
                params.put("nickName", nickName);
                HttpUtils.execute(activity, ApiUrl.getApi().updateUserNickname(params), new DefaultObserver() {
                    @Override
                    public void onSuccess(BaseRes res) {
                        // The local user and the cache change only after the server accepts the
                        // new name.
                        user.setNickName(nickName);
                        CacheDoubleUtils.getInstance().put("user", user);
                        ToastUtils.showLong("修改成功");
                    }
                });
                break;
        }
    }

    private void uploadHead(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // Rotates by the file's EXIF rotation so the upload is upright; the true flag recycles the
        // decoded source bitmap.
        bitmap = ImageUtils.rotate(bitmap, ImageUtils.getRotateDegree(path), 0, 0, true);
        // Quality comes from CacheUtils.getQuality, and the true flag recycles the rotated bitmap
        // after compression.
        byte[] bytes = ImageUtils.compressByQuality(bitmap, CacheUtils.getQuality(), true);
        // The file name is head, then the current millisecond count, then .jpg, so each upload
        // gets a different name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("img", "head" + System.currentTimeMillis() + ".jpg",
                RequestBody.create(MediaType.parse("image/jpg"), bytes));
        HttpUtils.execute(activity, ApiUrl.getApi().uploadUserHead(user.getUserId(), body), new DefaultObserver() {
            @Override
            public void onSuccess(BaseRes res) {
                // The reply's data is the new avatar address as a string; it is stored, cached and
                // then loaded into the view.
                user.setHeadAddress(res.getData(String.class));
                CacheDoubleUtils.getInstance().put("user", user);
                showHead();
                ToastUtils.showLong("头像已更新");
            }
        });
    }
}
