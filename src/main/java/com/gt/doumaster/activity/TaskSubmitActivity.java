/*
 * Lets the user prove a task is done. It reads a TaskRes from the launching intent and labels the
 * screen by task type. The user picks or shoots one image, which is uploaded as a multipart part
 * to the audit endpoint. The picked file path is shared between the picker callback, which
 * previews a rotated and compressed copy, and the submit click, which rereads that path and builds
 * the upload from it, so submit only proceeds after a pick has set imgPath. A third button
 * resolves the task's link through TikTokUtils and opens it.
 */
package com.gt.doumaster.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.gt.core.tools.TikTokUtils;
import com.gt.doumaster.ApiUrl;
import com.gt.doumaster.MyApp;
import com.gt.doumaster.R;
import com.gt.doumaster.model.TaskRes;
import com.gt.photopicker.PhotoPickerActivity;
import com.gt.photopicker.SelectModel;
import com.gt.photopicker.intent.PhotoPickerIntent;
import com.gt.utils.PermissionUtils;
import com.gt.utils.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TaskSubmitActivity extends BaseActivity {

    @BindView(R.id.iv_submit_img)
    ImageView ivSubmitImg;
    @BindView(R.id.taskName)
    TextView taskName;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.iv_type)
    TextView iv_type;
    /**
     * Task passed in as the "taskRes" parcelable extra; the launching intent must carry it, since
     * onCreate reads its fields straight away.
     */
    private TaskRes taskRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_submit);
        ButterKnife.bind(this);
        setTitle("任务提交");

        taskRes = getIntent().getParcelableExtra("taskRes");

        // The type 1 wording is the default, so a type outside 1 to 3 still shows the follow text
        // and the "关注" label.
        String name = "任务描述：关注@" + taskRes.getTiktokUsername();
        String str = "关注";
        switch (taskRes.getType()) {
            case 1:  // 关注
                name = "任务描述：关注@" + taskRes.getTiktokUsername();
                break;
            case 2:  // 评论
                name = "任务描述：评论@" + taskRes.getTiktokUsername();
                str = "评论";
                break;
            case 3:  // 点赞
                name = "任务描述：点赞@" + taskRes.getTiktokUsername();
                str = "点赞";
                break;
        }
        taskName.setText(name);
        type.setText(str);
        // The screenshot label is the action word plus "截图", e.g. type 3 gives "点赞截图".
        iv_type.setText(str + "截图");
    }

    /**
     * One handler serves all three clickable views, routed here by the binding class.
     */
    @OnClick({R.id.iv_add_img, R.id.bg_submit, R.id.bg_to_douy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_img:
                // Three permissions are requested one inside another by the codes PermissionUtils
                // takes, so the picker opens only from the innermost grant callback.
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
                                        intent.setShowCarema(true); // 是否显示拍照
                                        intent.gotoPhotoPickerActivity(activity, new PhotoPickerActivity.OnSelectedCallbackListener() {
                                            @Override
                                            public void onSelectedCallback(ArrayList<String> selectedPhotos) {
                                                // Single-select mode means one path is expected; if
                                                // several arrive, imgPath and the preview end on the
                                                // last one.
                                                for (String path : selectedPhotos) {
                                                    imgPath = path;

                                                    // 图片旋转 如果照片是反的做的补救措施
                                                    Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                                                    // The rotate degree comes from the file's EXIF
                                                    // orientation, so a sideways photo is turned upright
                                                    // around pivot 0,0 before preview.
                                                    int degree = ImageUtils.getRotateDegree(imgPath);
                                                    bitmap = ImageUtils.rotate(bitmap, degree, 0, 0);
                                                    // 压缩
                                                    int quality = CacheUtils.getQuality();
                                                    // Quality comes from the cached setting; the true
                                                    // flag recycles the rotated bitmap after encoding,
                                                    // so only the byte array is used afterwards.
                                                    byte[] bytes = ImageUtils.compressByQuality(bitmap, quality, true);

                                                    // The preview is built from the compressed bytes, so
                                                    // it shows the same quality setting the upload will
                                                    // use.
                                                    Glide.with(activity)
                                                            .load(bytes)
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
                break;
            case R.id.bg_submit:
                // imgPath stays null until the picker callback sets it; TextUtils.isEmpty treats
                // null and empty alike.
                if (TextUtils.isEmpty(imgPath)) {
                    ToastUtils.showLong("请上传截图");
                    return;
                }
                // The dialog is shown before the decode and compression below, so the wait is
                // covered.
                LoadingDialog.createLoadingDialog(ActivityUtils.getTopActivity()).show();
                Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                int degree = ImageUtils.getRotateDegree(imgPath);
                // This rotate passes true to recycle the decoded source, since only the rotated
                // copy is compressed.
                bitmap = ImageUtils.rotate(bitmap, degree, 0, 0, true);
                // 压缩
                int quality = CacheUtils.getQuality();
                byte[] bytes = ImageUtils.compressByQuality(bitmap, quality, true);
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), bytes);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The form field is "img"; dashes, colons and the space are stripped from the
                // timestamp, leaving 14 digits, so the name reads "task" plus yyyyMMddHHmmss plus
                // ".jpg".
                MultipartBody.Part body = MultipartBody.Part.createFormData("img", "task" + sdf.format(new Date()).replace("-", "").replace(":", "").replace(" ", "") + ".jpg", requestFile);

                // The upload carries the logged-in user's id and the task id with the image part,
                // so MyApp.loginRes must already hold a user.
                HttpUtils.execute(activity, ApiUrl.getApi().submitUserTaskAudit(MyApp.getInstance().loginRes.getUser().getUserId(), taskRes.getTaskId(), body), new DefaultObserver() {
                    @Override
                    public void onSuccess(BaseRes res) {
                        ToastUtils.showLong("提交成功");
                        // The screen closes only on success; other outcomes go to
                        // DefaultObserver's own handling.
                        finish();
                    }
                });
                break;
            case R.id.bg_to_douy:
                // redirectUrl resolves the task's stored URL and passes the resulting URL to
                // doLogic, which opens it through TikTokUtils.toTikTok.
                TikTokUtils.redirectUrl(taskRes.getTiktokUrl(), new TikTokUtils.OnSuccessListener() {
                    @Override
                    public void doLogic(String url) {
                        TikTokUtils.toTikTok(url);
                    }
                });
                break;
        }
    }

    /**
     * Local path of the last picked image, written by the picker callback and read by the submit
     * branch; null until a pick completes.
     */
    private String imgPath;
}
