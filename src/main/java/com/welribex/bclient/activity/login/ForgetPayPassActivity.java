/*
 * Checks the user by SMS code before a pay-password step. On creation it reads title and flag from
 * the launching intent, then fetches the account's bound mobile and shows it masked. A successful
 * code send starts a one-second timer whose ticks drive a countdown on the send button through the
 * handler. Next submits the typed code, and on success opens the reset or binding screen chosen by
 * flag.
 */
package com.welribex.bclient.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.BaseActivity;
import com.welribex.bclient.activity.BundingMobileActivity;
import com.welribex.bclient.activity.ResetPayPassActivity;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.StringUtils;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ForgetPayPassActivity extends BaseActivity{
	@Bind(R.id.tv_forget_pay_pass_code)
	TextView mPhone;
	private String mobile;
	private String flag;
	private String title;
	@Bind(R.id.et_forget_pay_pass_input_code)
	EditText mInputCode; // 输入验证码
	@Bind(R.id.tv_forget_pay_pass_send_code)
	TextView mSendCode; // 发送验证码
	/**
	 * True from a successful send until the countdown reaches zero; while true, requestValidCode
	 * sends nothing.
	 */
	private boolean counting = false;
	private Timer timer; // 定时器
	private TimerTask timerTask; // 定时任务
	private int countdown; // 倒计时

	private void readIntentExtras() {
		title = getIntent().getStringExtra("title");
		flag = getIntent().getStringExtra("flag");
		initTitleBar(true, title, false);
	}
	private void setupListeners() {
		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("username", UserBusiness.getAccountNum());
		// The reply fills mobile, which sendValidCode and onClickNext send later; until it arrives
		// mobile is null.
		RESTApiImpl.getBindMobile(paramsMap,null).subscribe(new Action1() {
			@Override
			public void call(Object o) {
				onMobileResult((CommonResult) o);
			}
		}, new Action1() {
			@Override
			public void call(Object o) {
				T.show(R.string.error_server);
			}
		});

		// throttleFirst lets one click through, then ignores clicks for five seconds, covering the
		// gap before counting turns true on the send reply.
		RxView.clicks(mSendCode).throttleFirst(5, TimeUnit.SECONDS).subscribe(new Action1() {
			@Override
			public void call(Object o) {
				onSendCodeClicked((Void) o);
			}
		});
	}
	private void sendValidCode(){
		Map<String, String> paramsMap = new HashMap<>();

		paramsMap.put("mobile", mobile);
		RESTApiImpl.sendAppMobileCodeForType(paramsMap,null).subscribe(new Action1() {
			@Override
			public void call(Object o) {
				onSendCodeResult((CommonResult) o);
			}
		}, new Action1() {
			@Override
			public void call(Object o) {
				T.show(R.string.error_server);
			}
		});
	}
	/**
	 * Handles ticks on the thread that created the activity, so only this code touches the button;
	 * at zero it stops the timer and task and restores the send label.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (countdown > 0) {
				L.logWarningLevel("2130837622");
				mSendCode.setText(countdown + "秒后重发");
				mSendCode.setTextColor(0xff999999);
				mSendCode.setEnabled(false);
			} else {
				counting = false;
				if (timer != null) {
					timer.cancel();
				}
				if (timerTask != null) {
					timerTask.cancel();
				}
				mSendCode.setText("发送验证码");
				mSendCode.setTextColor(0xffff9d00);
				mSendCode.setEnabled(true);
			}
		}
	};

	/**
	 * 下次验证的倒计时
	 */
	private void startTimer() {
		counting = true;
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// Decrements off the main thread and posts to the handler; once the handler sets
				// counting false, later ticks change nothing.
				if (counting) {
					countdown--;
					handler.sendEmptyMessage(0);
				}
			}
		};
		// Zero delay makes the first tick immediate: from 61 it shows 60 at once, then one less
		// each second until the tick reaching 0 re-enables the button.
		timer.schedule(timerTask, 0, 1000);
	}

	/**
	 * 请求验证码
	 */
	public void requestValidCode() {
		if (!counting) {
			// 61 because the first tick decrements before anything is shown.
			countdown = 61;
			sendValidCode();
		}
	}

	void onVerifyResult(CommonResult result) {
		// Any code other than 200 shows the generic server error rather than the result's message.
		if (result.getCode() == 200) {
			if ("submitOrderSetPayPass".equals(flag)) {
				// 设置支付密码进入填写新密码界面
				Intent intent = new Intent(this, ResetPayPassActivity.class);
				intent.putExtra("flag", flag);
				intent.putExtra("title", title);
				// Request code 0 is matched in onActivityResult to close this screen when the
				// reset succeeds.
				startActivityForResult(intent, 0);
			} else if ("forgetPayPass".equals(getIntent().getStringExtra("flag"))) {
				// 跳转到重置支付密码界面
				Intent intent = new Intent(this, ResetPayPassActivity.class);
				intent.putExtra("flag", flag);
				intent.putExtra("title", title);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, BundingMobileActivity.class);
				intent.putExtra("flag", flag);
				intent.putExtra("title", title);
				startActivity(intent);
			}
		} else {
			T.show(R.string.error_server);
		}
	}

	void onSendCodeClicked(Void v) {
		requestValidCode();
	}

	void onSendCodeResult(CommonResult result) {
		// The countdown starts only once the server accepts the send, not on the click.
		if (result.getCode() == 200) {
			startTimer();
		} else {
			T.show(result.getMsg());
		}
	}

	void onMobileResult(CommonResult result) {
		try {
			if (result.getCode() == 200) {
				// Without a mobile key nothing is stored and the label keeps its layout text.
				if (result.getData().has("mobile")) {
					UserBusiness.setBindingMobile(result.getData().getString("mobile"));
					mobile = result.getData().getString("mobile");
					mPhone.setText(String.format("向您绑定的手机号%s发送验证码", StringUtils.maskPhoneNumber(mobile)));
				}
			} else {
				T.show(result.getMsg());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes RESULT_OK back to whoever started this screen, so both screens close together.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@OnClick(R.id.btn_forget_pay_pass_next)
	public void onClickNext(View view) {
		// Only emptiness is checked here; the server call below checks the code itself, with a
		// progress dialog shown while it runs.
		if (TextUtils.isEmpty(mInputCode.getText().toString())) {
			// 判断是否填写验证码
			T.show("请输入验证码！");
		} else {
			Map<String, String> map = new HashMap<>();
			map.put("mobile", mobile);
			map.put("validcode", mInputCode.getText().toString());
			RESTApiImpl.validateAppMobileCode(map, PBUtil.createProgressDialog(this)).subscribe(new Action1() {
				@Override
				public void call(Object o) {
					onVerifyResult((CommonResult) o);
				}
			}, new Action1() {
				@Override
				public void call(Object o) {
					T.show(R.string.error_server);
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pay_pass);
		ButterKnife.bind(this);
		readIntentExtras();
		setupListeners();
	}

	@Override
	protected void onDestroy() {
		// Stops the ticks and drops queued messages so the handler cannot update the button after
		// the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
