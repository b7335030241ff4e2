/*
 * Shows the outcome of a failed payment from the extras it was started with: amount, card tail,
 * order number and failure reason. When opened from registration, it also shows a masked phone
 * number. The top back button is hidden, so the confirm button and the hardware back key are the
 * two ways out. Both return result 8 with payState "1" added to the launching intent.
 */
package com.velrorio.pay.ui.activity.payResult;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrorio.pay.R;
import com.velrorio.pay.ui.base.CommonBaseActivity;
import com.velrorio.pay.utils.AmountFormatter;
import com.mr.http.error.MR_VolleyError;
import com.mr.http.util.StringUtils;

import org.json.JSONObject;

/**
 * 板块描述：支付结果，失败页面
 */
public class FailureActivity extends CommonBaseActivity {

    private TextView payMoneyView;// 支付金额
    private TextView payTypeView;// 支付方式
    private TextView orderNumView;// 订单编号
    private TextView failReasonView;// 失败原因
    private Button confirmButton;// 确定
    private String totalAmount;// 支付金额
    Bundle resultBundle; //装回传参数的bundle
	private TextView phoneView;
	private LinearLayout registerLayout;
    
	@Override
	protected void initHeader() {
		setTitle("支付结果");
		findView(R.id.action_bar_back).setVisibility(View.INVISIBLE);// 不显示返回键
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.lkl_aty_failure);

		payMoneyView = (TextView) findView(R.id.tv_payMoney);
		payTypeView = (TextView) findView(R.id.tv_payType);
		orderNumView = (TextView) findView(R.id.tv_orderNum);
		failReasonView = (TextView) findView(R.id.tv_failReason);
		confirmButton = (Button) findView(R.id.rb_sure);
		phoneView = (TextView) findView(R.id.tv_phoneNum);
		registerLayout = (LinearLayout) findView(R.id.lly_creat);
	}


	@Override
	protected void handleMessage(Message msg) {

	}
	
	@Override
	public void onRequestError(String requestUrl, MR_VolleyError error, String tag) {
	}

	@Override
	public void onRequestSuccess(String requestUrl, JSONObject json, String tag) {
	}

	@Override
	protected void initData() {
		// Only the exact string "register" reveals the phone row and registration layout; any
		// other value or a missing key leaves them as laid out.
		if(TextUtils.equals("register", extras.getString("register"))){//表示注册页面进入此页面
			String phone = StringUtils.maskPhone(extras.getString("mobileNo"));
			phoneView.setText(phone);
			registerLayout.setVisibility(View.VISIBLE);
		}

		totalAmount = extras.getString("totalAmount");
		// totalAmount is kept as a string; AmountFormatter receives it with 2, and its output gets
		// the 元 suffix.
		String amount = AmountFormatter.format(totalAmount,2);
		payMoneyView.setText(amount +"元");
		// A fixed masked prefix followed by cardNum, so the view shows only the card tail the
		// caller passed.
		payTypeView.setText("银行卡****" + extras.getString("cardNum"));
		orderNumView.setText(extras.getString("mercOrdNo"));
		failReasonView.setText(extras.getString("errMsg"));
		
		// Built once here and reused by both exits, so the confirm button and the back key return
		// identical data.
		resultBundle = new Bundle();
		resultBundle.putString("payState", "1");//传输支付结果为支付失败
	}

	@Override
	protected void initListener() {
		confirmButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				// putExtras merges into the launching intent, so the caller gets back its own
				// extras plus payState.
				intent.putExtras(resultBundle);
				setResult(8,intent);
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    if (keyCode == KeyEvent.KEYCODE_BACK ) { // 按下的如果是BACK
	    	Intent intent = getIntent();
			intent.putExtras(resultBundle);
			setResult(8,intent);
			finish();
	        // Returning true consumes the key, so super.onKeyDown never runs for back and the
	        // result set above stands; other keys fall through.
	        return true;  
	    }  
	    return super.onKeyDown(keyCode, event);  
	}

}
