/*
 * Routes each BaseRes from an RxJava stream by its code. Code 200 goes to onSuccess, 401 goes to
 * the shared offline listener, and any other code goes to onFail, which shows a toast. A stream
 * error shows a fixed network-failure toast, and both error and completion end in onFinish, which
 * closes the loading dialog. Subclasses must supply onSuccess and may override onFail or onFinish.
 */
package com.gt.core.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.gt.utils.widget.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求回调：成功 onSuccess，失败 onFail（提示信息），登录失效时通知 onOfflineListener，结束时 onFinish
 */
public abstract class DefaultObserver implements Observer<BaseRes> {
    /** 成功 */
    public static final int SUCCESS = 200;
    /** 登录失效（未登录、已登出或会话过期） */
    public static final int OFFLINE = 401;

    /**
     * Static, so it is shared by all observers; it must be set before any reply with code 401
     * arrives, because onNext calls it directly.
     */
    public static OnOfflineListener onOfflineListener;

    public interface OnOfflineListener {
        void offline();
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseRes res) {
        if (res.code == SUCCESS) {
            onSuccess(res);
        } else if (res.code == OFFLINE) {
            // A 401 reply reaches neither onSuccess nor onFail, so no toast appears for it.
            onOfflineListener.offline();
        } else {
            onFail(res.msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        onFail("网络连接失败，请稍后重试");
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public abstract void onSuccess(BaseRes res);

    /**
     * A null or empty message falls back to a generic failure text.
     */
    public void onFail(String msg) {
        ToastUtils.showLong(TextUtils.isEmpty(msg) ? "请求失败" : msg);
    }

    public void onFinish() {
        LoadingDialog.closeDialog();
    }
}
