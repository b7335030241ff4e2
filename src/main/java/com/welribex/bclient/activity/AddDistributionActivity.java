/*
 * Screen for adding a delivery point. It shows the landmark name and address passed in the Intent,
 * lets the user pick a delivery window from a fixed list in a dialog, and lets them pick opening
 * and closing hours from a time picker, then posts all of it to the server. onCreate binds views,
 * reads extras, fills the labels and builds the list dialog, in that order. The click handlers
 * write each picked value into both a visible TextView and a private field; submit checks the
 * TextViews but sends the fields. On a 200 reply it broadcasts and opens the distribution list.
 */
package com.welribex.bclient.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.R;
import com.welribex.bclient.adapter.SelectTimeAdapter;
import com.welribex.bclient.bean.AddDistributionTimeInfo;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddDistributionActivity extends BaseActivity {


    @Bind(R.id.add_dis_name)
    TextView vName;

    @Bind(R.id.add_dis_address)
    TextView vAddress;

    @Bind(R.id.add_dis_select_time)
    TextView vSelectTime;

    @Bind(R.id.ac_add_start_time)
    TextView vStartTime;

    @Bind(R.id.ac_add_end_time)
    TextView vEndTime;

    // Opening hours as "HHmm", sent as starttime/endtime
    private String startTime;
    private String endTime;

    private Dialog timeDialog;
    private RecyclerView timeList;
    private SelectTimeAdapter timeAdapter;

    /**
     * True while the time picker is setting the opening time and false for the closing time;
     * onTimeSet reads it to decide which side to store.
     */
    private boolean isStartPicking;
    private String name;
    private String address;
    /**
     * Landmark code from the Intent extra, sent unchanged as the lmcode parameter.
     */
    private String lmcode;

    /**
     * Delivery window chosen in the dialog; it stays null until a row is tapped, and submit
     * refuses to proceed while it is null.
     */
    private AddDistributionTimeInfo selectedTime;

    public static final String EXTRA_NAME = "mName";
    public static final String EXTRA_ADDRESS = "mAddress";
    public static final String EXTRA_LMCODE = "lmcode";

    @OnClick(R.id.add_dis_select_time)
    public void onSelectClick(View view) {
        // The dialog only exists once loadTimeOptions has run in onCreate; before that a click
        // does nothing.
        if (timeDialog != null) {
            timeDialog.show();
        }
    }

    private void createTimeDialog() {
        // The dialog is built at most once, and later calls reuse the same dialog, list and
        // adapter.
        if (timeDialog == null) {
            timeDialog = new Dialog(this, R.style.dialog);
            View curlayout = LayoutInflater.from(this).inflate(R.layout.layout_selfcollects_dialog, null);
            timeList = (RecyclerView) curlayout.findViewById(R.id.dialog_selfconllects_collects);
            TextView titleView = (TextView) curlayout.findViewById(R.id.dialog_selfconllects_dialog_title);
            titleView.setText("选择配送时间");

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            timeList.setLayoutManager(layoutManager);
            timeList.setHasFixedSize(true);
            timeList.setItemAnimator(new DefaultItemAnimator());

            timeAdapter = new SelectTimeAdapter();
            // Tapping a row copies its label to the field, keeps the item for submission and
            // closes the dialog.
            timeAdapter.setItemClickListener(new OnRecyclerViewItemClickListener<AddDistributionTimeInfo>() {
                @Override
                public void onItemClick(View v, AddDistributionTimeInfo item) {
                    vSelectTime.setText(item.timeName);
                    selectedTime = item;
                    timeDialog.dismiss();
                }
            });
            timeList.setAdapter(timeAdapter);

            timeDialog.setContentView(curlayout);
        }
    }

    @OnClick(R.id.ac_add_start_time)
    public void onStartClick(View view) {
        isStartPicking = true;
        showTimePicker();
    }

    @OnClick(R.id.ac_add_end_time)
    public void onEndClick(View view) {
        isStartPicking = false;
        showTimePicker();
    }


    /**
     * Parses with the pattern "MM:ss" and returns the parsed Date's milliseconds, or -1 when the
     * text does not parse; the picker handlers compare two such values.
     */
    public long parseTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("MM:ss");
        long timeL = -1;
        try {
            timeL = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeL;

    }

    @OnClick(R.id.ac_add_submit)
    public void onSubmitClick(View view) {
        // These locals shadow the fields. They hold the displayed "HH:mm" text and are used only
        // for the empty checks, while the request below uses this.startTime and this.endTime in
        // "HHmm" form.
        String selectTime = vSelectTime.getText().toString().trim();
        String startTime = vStartTime.getText().toString().trim();
        String endTime = vEndTime.getText().toString().trim();
        if (selectedTime == null || TextUtils.isEmpty(selectTime)) {
            T.show("请输入配送时间");
            return;
        }
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            T.show("请输入营业时间");
            return;
        }
        // The window goes out as its minute count in text; for example, the 60-minute option sends
        // "60".
        submitDistribution(UserBusiness.getUserName(), UserBusiness.getAccountNum(),
                lmcode, selectedTime.time + "", this.startTime, this.endTime);
    }

    public void initTitleBar() {
        initTitleBar(true, "添加配送点", false);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void handleSubmitResult(CommonResult result) {
        // Only code 200 counts as success; any other code shows the server's message and keeps the
        // user on this screen.
        if (result.getCode() == 200) {
            sendBroadcast(new Intent("发送配送点成功广播"));
            openDistributionList();
        } else {
            T.show(result.getMsg());
        }
    }

    /**
     * Each argument is placed under a fixed form key, with time going under deliverynote, and the
     * request runs with a progress dialog from PBUtil.
     */
    public void submitDistribution(String name, String username, String lmcode, String time, String startTime, String endTime) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("username", username);
        params.put("lmcode", lmcode);
        params.put("deliverynote", time);
        params.put("starttime", startTime);
        params.put("endtime", endTime);
        RESTApiImpl.addB2cappLmReq(params, PBUtil.createProgressDialog(this))
                .subscribe(result -> handleSubmitResult(result),
                        error -> {
                            // Any stream error shows the generic network error text; the error
                            // itself is not inspected.
                            T.show(R.string.error_net);
                        });
    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        name = intent.getStringExtra(EXTRA_NAME);
        address = intent.getStringExtra(EXTRA_ADDRESS);
        lmcode = intent.getStringExtra(EXTRA_LMCODE);
    }

    /**
     * Needs readIntentExtras first; a missing extra shows up as the text "null" after the prefix.
     */
    public void showLocationInfo() {
        vName.setText("地标点：" + name);
        vAddress.setText("详细地址：" + address);
    }

    public void showTimePicker() {
        // The picker opens at 00:00 in 24-hour mode.
        TimePickerDialog timepicke= new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener(){
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Hours and minutes are zero-padded to two digits, so 9:05 becomes "09" and "05";
                // the field then gets "0905" and the label "09:05".
                String hourString = hourOfDay+"";
                if (hourOfDay < 10){
                    hourString = "0" + hourOfDay;
                }
                String minuteString = minute+"";
                if (minute < 10){
                    minuteString = "0" + minute;
                }
                if (isStartPicking){
                    String time = hourString+":"+minuteString;
                    // The opposite bound is checked only once its field is set. An opening time
                    // that parses later than the current closing label is rejected with a toast,
                    // and nothing is stored.
                    if (endTime != null && parseTime(vEndTime.getText().toString().trim()) < parseTime(time)){
                        T.show("开始营业时间必须小于结束营业时间");
                    }else {
                        startTime = hourString+minuteString;
                        vStartTime.setText(time);
                    }
                }else {
                    String time = hourString+":"+minuteString;
                    // Mirror of the start check: a closing time that parses earlier than the
                    // current opening label is rejected.
                    if (startTime != null && parseTime(vStartTime.getText().toString().trim()) > parseTime(time)){
                        T.show("结束营业时间必须大于开始营业时间");
                    }else {
                        endTime = hourString+minuteString;
                        vEndTime.setText(time);
                    }
                }
            }
        }, 0, 0, true);
        timepicke.show();
    }

    /**
     * The options are fixed in code with minute values 30, 60, 90, 120 and 180. createTimeDialog
     * must run before setTimes because it is what creates timeAdapter.
     */
    public void loadTimeOptions() {
        List<AddDistributionTimeInfo> timeList = new ArrayList<>();
        AddDistributionTimeInfo time1 = new AddDistributionTimeInfo();
        time1.time = 30;
        time1.timeName = "30分钟内";
        timeList.add(time1);

        AddDistributionTimeInfo time2 = new AddDistributionTimeInfo();
        time2.time = 60;
        time2.timeName = "一个小时内";
        timeList.add(time2);

        AddDistributionTimeInfo time3 = new AddDistributionTimeInfo();
        time3.time = 90;
        time3.timeName = "一个半小时内";
        timeList.add(time3);

        AddDistributionTimeInfo time4 = new AddDistributionTimeInfo();
        time4.time = 120;
        time4.timeName = "两小时内";
        timeList.add(time4);

        AddDistributionTimeInfo time5 = new AddDistributionTimeInfo();
        time5.time = 180;
        time5.timeName = "三小时内";
        timeList.add(time5);

        createTimeDialog();
        timeAdapter.setTimes(timeList);
    }

    public void openDistributionList() {
        // The new screen is started without finishing this one.
        Intent intent = new Intent(this, DistributionListActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_distribution);
        // ButterKnife.bind must follow setContentView and come before showLocationInfo.
        // readIntentExtras must also come before showLocationInfo, since that method prints the
        // name and address.
        ButterKnife.bind(this);
        initTitleBar();
        readIntentExtras();
        showLocationInfo();
        loadTimeOptions();
    }
}
