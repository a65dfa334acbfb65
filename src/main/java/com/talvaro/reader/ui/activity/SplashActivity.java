/*
 * Shows a splash screen for three seconds and then opens either the first-run setup screen or the
 * main screen, finishing itself either way. If the activity is not the root of its task, it
 * finishes at once without showing a layout or starting the timer. Every focus change recomputes
 * the screen metrics. onDestroy cancels the timer, so leaving the splash early stops the
 * navigation from happening.
 */
package com.talvaro.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.reader.MainActivity;
import com.talvaro.reader.R;
import com.talvaro.reader.utils.DisplayUtils;
import com.talvaro.reader.utils.NotchToolUtils;

import java.util.concurrent.TimeUnit;

import notchtools.geek.com.notchtools.NotchTools;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class SplashActivity extends AppCompatActivity {

    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When another activity already roots this task, the splash closes immediately and
        // mSubscription stays null.
        if (!isTaskRoot()) {
            finish();
            return;
        } else {
            setContentView(R.layout.activity_splash2);
        }
        NotchTools.getFullScreenTools().fullScreenUseStatus(this);
        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs on each focus change, whether focus is gained or lost.
        NotchToolUtils.initScreenArgs(getWindow());
        DisplayUtils.calWH();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the early-finish path, where no timer was created.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initData() {
        // The timer emits once after three seconds and then completes. Because no scheduler is
        // given, RxJava delivers the callbacks on its computation scheduler.
        mSubscription = Observable.timer(3, TimeUnit.SECONDS)
                .subscribe(new Observer<Long>() {
                    // Errors are ignored, so a failed timer leaves the splash on screen.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {
                        // The flag defaults to true when absent, so a fresh install goes to
                        // SetSexActivity with isFirst set to true; nothing here writes the flag.
                        if (SharedPreferencesUtil.getInstance().getBoolean("isFirst", true)) {
                            Intent intent = new Intent(SplashActivity.this, SetSexActivity.class);
                            intent.putExtra("isFirst", true);
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        }
                        // Finishing means Back from the next screen does not return to the splash.
                        SplashActivity.this.finish();
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }
                });
    }
}
