/*
 * Application subclass that stores itself in static fields, so any code can reach the app context
 * and the shared login state. It also installs the crash handler and registers what happens when
 * DefaultObserver reports that the user went offline. In that case the saved password is removed
 * and the login screen is started.
 */
package com.gt.doumaster;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.gt.core.http.DefaultObserver;
import com.gt.core.model.LoginRes;
import com.gt.core.tools.CrashHandler;
import com.gt.doumaster.activity.LoginActivity;

public class MyApp extends Application {

    private static Context sContext;
    private static MyApp myApp;

    /**
     * Shared login state that screens read through getInstance(), for example for the user id and
     * phone.
     */
    public LoginRes loginRes = new LoginRes();

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        myApp = this;
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
        DefaultObserver.onOfflineListener = onOfflineListener;
    }

    public static Context getContext() {
        return sContext;
    }

    public static MyApp getInstance() {
        return myApp;
    }

    /**
     * This is a field initializer, so the listener already exists when onCreate hands it to
     * DefaultObserver.
     */
    DefaultObserver.OnOfflineListener onOfflineListener = new DefaultObserver.OnOfflineListener() {
        @Override
        public void offline() {
            SPUtils.getInstance().remove("password");
            ActivityUtils.startActivity(new Intent(getContext(), LoginActivity.class));
        }
    };

}
