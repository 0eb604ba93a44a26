/*
 * An Intent that opens PhotoPickerActivity; its setters store the select mode and the camera flag
 * as extras on that activity.
 */
package com.gt.photopicker.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gt.photopicker.PhotoPickerActivity;
import com.gt.photopicker.SelectModel;

/**
 * 打开图片选择的 Intent
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public void setSelectModel(SelectModel model) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_MODEL, model);
    }

    public void setShowCarema(boolean show) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, show);
    }

    public void gotoPhotoPickerActivity(Activity activity, PhotoPickerActivity.OnSelectedCallbackListener listener) {
        // The listener is handed to PhotoPickerActivity through a static setter before the
        // activity starts, because it is not sent as an extra.
        PhotoPickerActivity.setOnSelectedCallbackListener(listener);
        activity.startActivity(this);
    }
}
