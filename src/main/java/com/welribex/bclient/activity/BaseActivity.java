/*
 * Base activity that adds portrait lock, analytics session calls, EventBus registration, a
 * title-bar helper and RxJava lifecycle binding to a Nucleus presenter activity. Each lifecycle
 * callback pushes its ActivityLifeCycleEvent into lifecycleSubject, and bindUntilEvent lets
 * subclasses end a stream when a chosen event arrives. A shake on an allowed screen opens a host
 * chooser. Choosing a host stores it in ACache under "host", clears the user id, goes to the home
 * screen and ends the process; hosts matched in onHostSelected need an extra confirmation first.
 */
package com.welribex.bclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.welribex.b2bclient.network.dialog.UpdateModel;
import com.welribex.b2bclient.network.util.ACache;
import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.login.LoginActivity;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.event.ActivityLifeCycleEvent;
import com.welribex.bclient.utils.ActivityUtil;
import com.squareup.seismic.ShakeDetector;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import nucleus.presenter.Presenter;
import nucleus.view.NucleusAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.subjects.PublishSubject;

public class BaseActivity<PresenterType extends Presenter> extends NucleusAppCompatActivity<PresenterType>
        implements ShakeDetector.Listener
{
    public ImageButton leftButton;
    public Button rightButton;
    public TextView titleText;
    public RelativeLayout titleLayout;

    public TextView rightText;

    ShakeDetector shakeDetector;
    Vibrator vibrator;
    MaterialDialog dialog;
    /**
     * PublishSubject replays nothing, so a stream bound with bindUntilEvent only reacts to events
     * emitted after it subscribes.
     */
    protected final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();

    @Override
    public void hearShake()
    {
        // The chooser only opens when ActivityUtil reports MainActivity or LoginActivity as the
        // top activity; on other screens a shake does nothing.
        if (ActivityUtil.isTopActivity(this, getPackageName(), MainActivity.class.getSimpleName()) || ActivityUtil
                .isTopActivity(this, getPackageName(), LoginActivity.class.getSimpleName()))
        {
            vibrator.vibrate(200l);
            // The chooser is built once and shown again on later shakes, until onDestroy or
            // onHostSelected sets it back to null. Passing -1 preselects no item.
            if (dialog == null)
            {
                dialog = new MaterialDialog.Builder(this)
                        .title("请选择测试环境")
                        .items(R.array.hosts)
                        .itemsColorRes(R.color.colorAccent)
                        .canceledOnTouchOutside(false)
                        .itemsCallbackSingleChoice(-1, (dialog, view, which, text) -> onHostSelected(dialog, view, which, text))
                        .positiveText("确定并重启")
                        .show();
            } else if (dialog != null)
            {
                dialog.show();
            }
        }
    }

    @NonNull
    public <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull final ActivityLifeCycleEvent event) {
        // Meant for compose(). The stream completes and unsubscribes upstream the first time
        // lifecycleSubject emits an event equal to the given one.
        return observable -> bindEvent(event, observable);
    }

    Observable bindEvent(@NonNull final ActivityLifeCycleEvent event,Observable observable){
        return observable.takeUntil(lifecycleSubject.takeFirst((ActivityLifeCycleEvent candidate) -> candidate.equals(event)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        EventBus.getDefault().register(this);

        // Only streams already bound when this line runs see CREATE; a subclass that binds later
        // in its own onCreate will not.
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE);
        ((App) getApplicationContext()).addActivity(new WeakReference<Activity>(this));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (dialog != null)
        {
            // Dismisses the dialog and drops the reference.
            dialog.dismiss();
            dialog = null;
        }
        if (shakeDetector != null)
        {
            shakeDetector.stop();
        }
        if (vibrator != null)
        {
            vibrator.cancel();
        }

        // DESTROY is emitted after the dialog and shake detector are stopped and before EventBus
        // unregistering, ending streams bound to it.
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);

        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // Back dismisses a showing host chooser but still falls through to the default
                // handling, so the key is not consumed here.
                if (dialog != null && dialog.isShowing())
                {
                    dialog.dismiss();
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 隐藏键盘的方法
     */
    public void hideKeyboard()
    {
        // peekDecorView returns null while the window has no decor view yet, and then there is no
        // keyboard to hide.
        View v = getWindow().peekDecorView();
        if (null != v)
        {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Subscribe
    public void onCheckUpdateEvent(UpdateModel updateModel)
    {

    }

    /**
     * Must run after setContentView, since it finds the title views in the layout. Hidden buttons
     * use INVISIBLE, so they keep their space. The left button finishes the activity through
     * RxView. In BankCardActivity this runs after ButterKnife.bind, so RxView's listener replaces
     * the one bound to onClick; both call finish.
     */
    public void initTitleBar(Boolean leftButtonVisible, String titleName, Boolean rightButtonVisible)
    {
        leftButton = (ImageButton) findViewById(R.id.title_left_bt);
        RxView.clicks(leftButton).subscribe(aVoid -> onBackClicked(aVoid));
        rightButton = (Button) findViewById(R.id.title_right_bt);
        titleText = (TextView) findViewById(R.id.title_text_tv);
        titleText.setText(titleName);
        if (leftButtonVisible)
        {
            leftButton.setVisibility(View.VISIBLE);
        } else
        {
            leftButton.setVisibility(View.INVISIBLE);
        }
        if (rightButtonVisible)
        {
            rightButton.setVisibility(View.VISIBLE);
        } else
        {
            rightButton.setVisibility(View.INVISIBLE);
        }
    }

    public void setTitleLayoutVisibility(int visibility)
    {
        titleLayout = (RelativeLayout) findViewById(R.id.rl_web_title);
        titleLayout.setVisibility(visibility);

    }

    public void setRightTextVisible(Boolean rightTextVisible)
    {
        rightText = (TextView) findViewById(R.id.right_text_tv);
        if (rightTextVisible)
        {
            rightText.setVisibility(View.VISIBLE);
        } else
        {
            rightText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Closes the confirmation dialog and shows the host chooser again, unless it has been cleared,
     * so another host can be picked.
     */
    void onDialogDismissed(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
        if (this.dialog != null) {
            this.dialog.show();
        }
    }

    private final void showDomainConfirmDialog(final String toSet) {
        new MaterialDialog.Builder(this)
                .title("提示")
                .content("当前选中域名为正式域名，请确认是否需要切换")
                .canceledOnTouchOutside(false)
                .positiveText("确认")
                .negativeText("取消")
                .onPositive((dialog, action) -> restartWithHost(toSet, dialog, action))
                .onNegative((dialog, action) -> onDialogDismissed(dialog, action))
                .show();
    }

    boolean onHostSelected(MaterialDialog dialog, View view, int which, CharSequence text) {
        CharSequence toSet = text.toString().trim();
        String temp = String.valueOf(toSet.charAt(toSet.length()-1));
        if (!temp.equalsIgnoreCase("/")) {
            toSet = toSet+"/";
        }
        // production hosts need an extra confirmation before switching
        if (toSet.toString().contains("//api.prod.example")||toSet.toString().contains("//mobile.prod.example")||toSet.toString().contains("//web.prod.example")) {
            showDomainConfirmDialog(toSet.toString());
            // Returning false after opening the confirmation dialog leaves the actual switch to
            // restartWithHost.
            return false;
        }
        // The chosen host is saved, the user id cleared and the home screen brought up before
        // System.exit ends the process, so the app returns only as a fresh launch.
        this.dialog = null;
        ACache.get(this).put("host", toSet.toString());
        ACache.get(this).getAsString("host");
        UserBusiness.clearUserId();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        System.exit(0);
        return true;
    }

    /**
     * Same steps as the unconfirmed path of onHostSelected, run from the confirmation dialog's
     * positive button after closing it.
     */
    void restartWithHost(final String host, MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
        ACache.get(this).put("host", host);
        ACache.get(this).getAsString("host");
        UserBusiness.clearUserId();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        System.exit(0);
    }


    @Override
    protected void onStop() {
        // just send the notification to the lifecycleSubject
        lifecycleSubject.onNext(ActivityLifeCycleEvent.STOP);
        // STOP is pushed before super.onStop, while PAUSE and RESUME are pushed after their super
        // calls.
        super.onStop();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        lifecycleSubject.onNext(ActivityLifeCycleEvent.PAUSE);
        // Pause and resume are reported to MobclickAgent in pairs for session tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        lifecycleSubject.onNext(ActivityLifeCycleEvent.RESUME);
        MobclickAgent.onResume(this);
    }

    void onBackClicked(Void aVoid)
    {
        finish();
    }

}
