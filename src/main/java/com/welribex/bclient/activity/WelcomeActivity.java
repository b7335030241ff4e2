/*
 * Splash screen that shows the app version, waits one second on an Rx timer, then opens the home
 * screen when the saved login flag is true or the login screen otherwise, finishing itself in both
 * cases. The timer subscription is kept so onDestroy can cancel it and no navigation starts after
 * the activity is gone.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.login.LoginActivity;
import com.welribex.bclient.utils.AndroidBarUtils;
import com.welribex.bclient.utils.SpUtil;
import com.welribex.bclient.utils.SystemUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class WelcomeActivity extends BaseActivity {
    private static final int REQUEST_LOGIN = 1;

    @Bind(R.id.tvVersion)
    TextView vWelcomeTv;

    private Subscription mDelaySubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        AndroidBarUtils.setBarStyle(this);
        ButterKnife.bind(this);
        // The version name is formatted into the version_code string resource.
        vWelcomeTv.setText(getString(R.string.version_code, SystemUtils.getVersionName(this)));
        // The timer emits a single value after one second; the tick is ignored and only triggers
        // goToNextPage.
        mDelaySubscription = Observable.timer(1L, TimeUnit.SECONDS)
                .subscribe(tick -> onDelayFinished(tick));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Shows the from_bankabc_param extra of the new intent as a short toast.
        Toast.makeText(this, intent.getStringExtra("from_bankabc_param"), Toast.LENGTH_SHORT).show();
    }

    private void goToNextPage() {
        if (SpUtil.getBoolean("LOGIN_flag", false)) {
            Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and removes
            // activities above it instead of stacking another copy.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(homeIntent);
            finish();
        } else {
            Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
            // Because this activity finishes straight after, it does not remain to receive the
            // login result; REQUEST_LOGIN serves only as the request code.
            startActivityForResult(loginIntent, REQUEST_LOGIN);
            finish();
        }
    }

    void onDelayFinished(Long l) {
        goToNextPage();
    }

    @Override
    protected void onDestroy() {
        if (mDelaySubscription != null) {
            // Cancelling the pending timer stops it from calling goToNextPage after the activity
            // is destroyed.
            mDelaySubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
