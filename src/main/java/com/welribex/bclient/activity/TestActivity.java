/*
 * Wires two buttons through RxView click streams. Each press of the first starts its own
 * two-second interval that logs a tick count, composed with bindUntilEvent(STOP) from the base
 * class. The second button closes the activity, and onStop logs a warning line.
 */
package com.welribex.bclient.activity;

import android.os.Bundle;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.event.ActivityLifeCycleEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class TestActivity extends BaseActivity {

    @Bind(R.id.btn)
    Button mBtn;
    @Bind(R.id.btn1)
    Button mBtn1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);

        RxView.clicks(mBtn).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                logAfterDelay(aVoid);
            }
        });
        RxView.clicks(mBtn1).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finishOnClick(aVoid);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        L.logWarningLevel("onStop");
    }

    /**
     * Interval ticks start at 0 and arrive every two seconds, so the log reads i=====>0, i=====>1
     * and so on, and each further click starts a separate counter from 0.
     */
    void logAfterDelay(Void aVoid) {
        Observable.interval(2L, TimeUnit.SECONDS).compose(bindUntilEvent(ActivityLifeCycleEvent.STOP)).subscribe(new Action1<Long>() {
            @Override
            public void call(Long i) {
                L.logWarningLevel("i=====>" + i);
            }
        });
    }

    /**
     * Runs on each mBtn1 click, and the click value is not read.
     */
    void finishOnClick(Void aVoid) {
        finish();
    }
}
