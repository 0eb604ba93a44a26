/*
 * Base screen that wraps every subclass layout in a shared frame with a title bar and a back
 * button. setContentView and setFullContentView both inflate the shared frame first and put the
 * subclass layout into one of its two containers. Only then do they bind views, so fields of both
 * this class and the subclass resolve against the combined tree. The class also offers a
 * press-twice exit helper and a shrink-to-fit text setup.
 */
package com.gt.doumaster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gt.core.http.ApiUrl;
import com.gt.doumaster.R;

import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends AppCompatActivity {
    public AppCompatActivity activity;
    public @BindView(R.id.iv_base_back)
    ImageView ivBaseBack;
    public @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    private FrameLayout flBar, flContent, flFullContent;
    /**
     * Set by the first exitSystem call and cleared by the timer or by the second call.
     */
    private boolean isQuit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = BaseActivity.this;
        // When the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this new instance
        // finishes right away.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base);
        flContent = findViewById(R.id.fl_content);
        flFullContent = findViewById(R.id.fl_full_content);
        flFullContent.setVisibility(View.GONE);
        // The layout is inflated with a null parent, so the child layout's root layout_*
        // attributes are ignored and FrameLayout defaults apply.
        flContent.addView(LayoutInflater.from(this).inflate(layoutResID, null));
        ButterKnife.bind(this);
        showHint();
    }

    /**
     * This variant hides both the title bar and the normal container, leaving only the full-screen
     * container visible.
     */
    public void setFullContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base);
        flBar = findViewById(R.id.fl_bar);
        flContent = findViewById(R.id.fl_content);
        flFullContent = findViewById(R.id.fl_full_content);
        flContent.setVisibility(View.GONE);
        flBar.setVisibility(View.GONE);
        flFullContent.addView(LayoutInflater.from(this).inflate(layoutResID, null));
        ButterKnife.bind(this);
        showHint();
    }

    private void showHint() {
        // Shows the text_hint view only when this module's base URL differs from the one in
        // com.gt.core.http.ApiUrl, for example after dds.base.url overrides it.
        if (!TextUtils.equals(com.gt.doumaster.ApiUrl.BASE_URL, ApiUrl.BASE_URL)) {
            findViewById(R.id.text_hint).setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String s) {
        tvBaseTitle.setText(s);
    }

    @OnClick(R.id.iv_base_back)
    public void onBackViewClicked() {
        onBack();
    }

    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setTextViewSize(TextView textView) {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        int size = (int) textView.getTextSize();
        // The minimum is two thirds of the current size, with the division done first. For 45 px
        // this gives 15*2 = 30 px, and for 44 px it gives 14*2 = 28 px. The step is 1, and unit 0
        // is the pixel unit.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, size / 3 * 2, size, 1, 0);
    }

    /**
     * The first call arms the exit and shows a toast asking for a second press. A second call
     * within 2000 ms finishes every activity and, when clearAllActivity is true, also ends the
     * process. Once the window passes, the timer clears isQuit so the next press starts over.
     */
    public void exitSystem(boolean clearAllActivity) {
        if (!isQuit) {
            Timer timer = new Timer();
            isQuit = true;
            ToastUtils.showLong("再按一次退出程序");
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isQuit = false;
                    timer.cancel();
                }
            }, 2000);
        } else {
            isQuit = false;
            ActivityUtils.finishAllActivities();
            if (clearAllActivity) {
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }
}
