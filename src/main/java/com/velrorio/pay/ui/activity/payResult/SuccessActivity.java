/*
 * Shows a successful payment from the launching extras: amount, card tail and order number. When
 * opened from registration, it also shows a masked phone number. The top back button is hidden,
 * and the next button and the hardware back key both finish with result 8 and payState "0".
 * Because FailureActivity uses the same result code, a caller tells the two apart by payState.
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
 * 板块描述：支付结果，成功界面
 */
public class SuccessActivity extends CommonBaseActivity{

	private TextView payMoneyView;
	private TextView payTypeView;// 支付方式
	private TextView orderNumView;// 订单编号
    private Button nextButton;// 下一步
    private String totalAmount;// 支付金额
    Bundle resultBundle; //装回传参数的bundle
    private TextView phoneView;
    private LinearLayout registerLayout;
	
	@Override
	protected void initHeader() {
		setTitle("支付结果");
		// Hidden so the user leaves only through the next button or the back key, both of which
		// set the result.
		findView(R.id.action_bar_back).setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.lkl_aty_success);
		
		payMoneyView = (TextView) findView(R.id.tv_payMoney);
		payTypeView = (TextView) findView(R.id.tv_payType);
		orderNumView = (TextView) findView(R.id.tv_orderNum);
		nextButton = (Button) findView(R.id.rb_next);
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
		// Exact match on "register" only; otherwise the phone row and registration layout stay as
		// the layout defines them.
		if(TextUtils.equals("register", extras.getString("register"))){//表示注册页面进入此页面
			String phone = StringUtils.maskPhone(extras.getString("mobileNo"));
			phoneView.setText(phone);
			registerLayout.setVisibility(View.VISIBLE);
		}
		
		totalAmount = extras.getString("totalAmount");
		// totalAmount stays a string; AmountFormatter gets it with 2, and its output is shown with
		// the 元 suffix.
		String amount = AmountFormatter.format(totalAmount, 2);
		payMoneyView.setText(amount+"元");
		payTypeView.setText("银行卡****" + extras.getString("cardNum"));
		orderNumView.setText(extras.getString("mercOrdNo"));
		
		// Shares the payState key with FailureActivity: "0" here against "1" there.
		resultBundle = new Bundle();
		resultBundle.putString("payState", "0");//传输支付结果为支付成功
	}

	@Override
	protected void initListener() {
		nextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				// Merges payState into the launching intent, which comes back as result data
				// carrying the caller's original extras too.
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
	        // Consumed here so super.onKeyDown is skipped for back; all other keys still reach it.
	        return true;  
	    }  
	    return super.onKeyDown(keyCode, event);  
	}

}
