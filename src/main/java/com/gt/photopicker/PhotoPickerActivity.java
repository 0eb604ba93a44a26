/*
 * Runs without its own UI. On first creation it launches the system image chooser, which can also
 * offer a camera capture saved to a cache file. When the result returns, it copies each chosen
 * image into the photopicker cache directory, reports the copied file paths to a static listener
 * and finishes. The listener must be set before launch and is cleared after the result is handled,
 * so each launch needs its own setOnSelectedCallbackListener call. The camera file path is kept in
 * the saved state, so it is still known when the activity is recreated before the result arrives.
 */
package com.gt.photopicker;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 无界面的图片选择：打开系统选图（可带拍照），把结果复制到 cache/photopicker 下并回调文件路径
 */
public class PhotoPickerActivity extends AppCompatActivity {

    /**
     * Extra holding a SelectModel; only SelectModel.MULTI turns on multi-select, and any other
     * value or no value gives a single pick.
     */
    public static final String EXTRA_SELECT_MODEL = "select_model";
    /**
     * Boolean extra, false by default, that adds a camera option to the chooser.
     */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";

    /**
     * Request code matched in onActivityResult; results with other codes are ignored.
     */
    private static final int REQUEST_PICK = 0x6d01;
    private static final String STATE_CAMERA_PATH = "camera_path";

    /**
     * Static so it outlives this activity instance. It is held until one result has been handled.
     */
    private static OnSelectedCallbackListener sListener;

    /**
     * Set only when a capture intent was built successfully; otherwise it stays null.
     */
    private String cameraPath; // 拍照输出文件

    public interface OnSelectedCallbackListener {
        void onSelectedCallback(ArrayList<String> selectedPhotos);
    }

    public static void setOnSelectedCallbackListener(OnSelectedCallbackListener listener) {
        sListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start opens the picker. After recreation the earlier request is still
        // pending, so only the camera path is restored.
        if (savedInstanceState == null) {
            openPicker();
        } else {
            cameraPath = savedInstanceState.getString(STATE_CAMERA_PATH);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAMERA_PATH, cameraPath);
    }

    private void openPicker() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // Reference comparison works here because a deserialized enum value resolves to the same
        // constant.
        if (getIntent().getSerializableExtra(EXTRA_SELECT_MODEL) == SelectModel.MULTI) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent chooser = Intent.createChooser(pick, "选择图片");
        if (getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false)) {
            Intent capture = createCaptureIntent();
            // The camera appears as an extra chooser entry only when the capture intent could be
            // built.
            if (capture != null) chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
        }
        try {
            startActivityForResult(chooser, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            finish();
        }
    }

    private Intent createCaptureIntent() {
        try {
            // The millisecond timestamp gives each capture a distinct name, such as IMG_<ms>.jpg
            // in the photopicker cache directory. The camera app creates the file; this line does
            // not.
            File file = new File(getPickerDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            // The authority must match a FileProvider the app declares with this suffix. Otherwise
            // getUriForFile throws, the catch returns null and no camera option is offered.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".gt_utils.fileprovider", file);
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Putting the URI in ClipData lets the read and write grant flags apply to it when the
            // intent is launched.
            capture.setClipData(ClipData.newRawUri("output", uri));
            int flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION;
            capture.addFlags(flags);
            // 由选择器启动时不会自动授权，给相机应用授权写入
            List<ResolveInfo> cameras = getPackageManager().queryIntentActivities(capture, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo info : cameras) {
                grantUriPermission(info.activityInfo.packageName, uri, flags);
            }
            // The path is recorded only after every earlier step has succeeded, so a failure
            // leaves cameraPath unchanged.
            cameraPath = file.getAbsolutePath();
            return capture;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        ArrayList<String> paths = new ArrayList<>();
        // A cancelled picker skips this block and still reaches the cleanup and listener-clearing
        // steps below.
        if (resultCode == RESULT_OK) {
            List<Uri> uris = new ArrayList<>();
            if (data != null) {
                ClipData clipData = data.getClipData();
                // Multi-select results arrive as ClipData items. Items with a null URI are
                // skipped.
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        Uri uri = clipData.getItemAt(i).getUri();
                        if (uri != null) uris.add(uri);
                    }
                }
                // getData is the fallback for a single pick and is used only when the ClipData
                // produced no URIs.
                if (uris.isEmpty() && data.getData() != null) uris.add(data.getData());
            }
            for (Uri uri : uris) {
                // A copy that fails returns null and is left out, so paths can be shorter than
                // uris.
                String path = copyToCache(uri);
                if (path != null) paths.add(path);
            }
            // The camera file is used only when no picked image was copied. File.length returns 0
            // for a file that was never created, so a capture that wrote nothing is ignored.
            if (paths.isEmpty() && cameraPath != null && new File(cameraPath).length() > 0) {
                // 拍照返回（没有 uri）
                paths.add(cameraPath);
            }
        }
        // 未使用的空拍照文件删掉
        if (cameraPath != null && !paths.contains(cameraPath)) {
            // Only an empty file is deleted. A non-empty capture that was not used, because picked
            // images took priority, is kept.
            File file = new File(cameraPath);
            if (file.length() == 0) file.delete();
        }
        // Reading and clearing the listener before calling it means it fires at most once per
        // result, and never for an empty selection.
        OnSelectedCallbackListener listener = sListener;
        sListener = null;
        if (listener != null && !paths.isEmpty()) listener.onSelectedCallback(paths);
        finish();
    }

    private String copyToCache(Uri uri) {
        // The extension comes from the MIME type and falls back to jpg when the type or its
        // extension is unknown. For example, image/png gives PICK_<nanos>.png.
        String type = getContentResolver().getType(uri);
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        // nanoTime gives distinct names to copies made in quick succession within one batch.
        File file = new File(getPickerDir(), "PICK_" + System.nanoTime() + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream may return null. Throwing here sends that case to the catch, which
            // removes the file FileOutputStream has already created.
            if (in == null) throw new java.io.IOException("openInputStream null: " + uri);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // The empty or partial copy is deleted, and returning null tells onActivityResult to
            // skip this URI.
            file.delete();
            return null;
        }
    }

    private File getPickerDir() {
        File dir = new File(getCacheDir(), "photopicker");
        // The directory is created on demand each time it is needed, since the cache may have been
        // cleared.
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }
}
