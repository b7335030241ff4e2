/*
 * Lets the user edit a delivery address and save it to the server. initData picks the source of
 * the form: type 1 fetches the user's address list and uses its first entry, and any other type
 * reads an address passed in the intent under "data". fillForm turns that address into the
 * SubAddressInfo that the save button edits, validateAndSave copies the fields back, checks them
 * and posts the object as JSON, and onSaveResult closes the screen with result code 2 on success.
 * The area row opens AreaActivity only on the type 1 path, and its pick is written into the same
 * object.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.AddressListInfo;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.AreaInfo;
import com.welribex.bclient.bean.SubAddressInfo;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.regex.Pattern;

public class EditAddressActivity extends BaseActivity implements View.OnClickListener {

    public int addressType;
    public static String infoKey = "info";
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText telEdit;
    private TextView areaTextView;
    private EditText detailEdit;
    private CheckBox defaultCheckBox;
    private Button saveButton;
    private SubAddressInfo subAddress;
    private AddressListInfo.DataBean.AddressBean address;
    private RelativeLayout areaLayout;
    private ImageView areaArrow;

    /**
     * info is handed on to onSaveResult so the success message can depend on whether it already
     * had an rcvid; a failed request only shows the generic server error.
     */
    private void saveAddress(SubAddressInfo info) {
        Gson gson = new Gson();
        String body = gson.toJson(info);
        RESTApiImpl.saveAddress(body, PBUtil.createProgressDialog(this))
                .subscribe(result -> onSaveResult(info, result),
                        error -> T.show(R.string.error_server));
    }

    private boolean isTelValid(String text) {
        Pattern pattern = Pattern.compile("(\\\\d{3,4}-)?\\\\d{6,8}(-\\\\d{3})?");
        return pattern.matcher(text).find();
    }

    /**
     * find accepts a match anywhere in the text, so an 11-digit run starting with 1 and then 3, 5
     * or 8 passes even with other characters around it.
     */
    private boolean isMobileValid(String text) {
        Pattern pattern = Pattern.compile("[1][358][0-9]{9}");
        return pattern.matcher(text).find();
    }

    private void initViews() {
        this.initTitleBar(true, "", false);
        this.nameEdit = (EditText) findViewById(R.id.ac_edit_address_name_ed);
        this.phoneEdit = (EditText) findViewById(R.id.ac_edit_address_phone_ed);
        this.areaTextView = (TextView) findViewById(R.id.ac_edit_address_areaid_tv);
        this.areaLayout = (RelativeLayout) findViewById(R.id.ac_edit_address_area_layout_rl);
        this.detailEdit = (EditText) findViewById(R.id.ac_edit_address_detail_ed);
        this.telEdit = (EditText) findViewById(R.id.ac_edit_address_tell_ed);
        this.saveButton = (Button) findViewById(R.id.ac_edit_address_save_bt);
        this.areaArrow = (ImageView) findViewById(R.id.ac_edit_address_area_arrow_iv);
    }

    private void setListeners() {
        this.leftButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        this.addressType = intent.getIntExtra("type", 0);
        titleText.setText("编辑收货人地址");
        // Outside type 1 the area cannot be changed, so the arrow is hidden and no click listener
        // is ever bound to the area row.
        if (addressType == 1) {
            this.loadDefaultAddress();
        } else {
            this.areaArrow.setVisibility(View.INVISIBLE);
            this.address = (AddressListInfo.DataBean.AddressBean) intent.getSerializableExtra("data");
            this.fillForm();
        }
    }

    private void fillForm() {
        // With no address, subAddress stays null and the save button does nothing, since onClick
        // checks it first.
        if (this.address != null) {
            this.subAddress = new SubAddressInfo(address);
            this.detailEdit.setText(this.subAddress.rcvaddress);
            this.phoneEdit.setText(this.subAddress.rcvmobile);
            this.telEdit.setText(this.subAddress.rcvtel);
            this.nameEdit.setText(this.subAddress.rcvname);
            this.areaTextView.setText(this.address.fullAddress);
        }
    }

    private void validateAndSave() {
        this.subAddress.rcvname = this.nameEdit.getText().toString();
        this.subAddress.rcvmobile = this.phoneEdit.getText().toString();
        this.subAddress.rcvtel = this.telEdit.getText().toString();
        this.subAddress.rcvaddress = this.detailEdit.getText().toString();
        // defflg is set on every save attempt, before any check runs.
        this.subAddress.defflg = "Y";
        // Checks run in order and only the first failure is shown; a contact number passes when
        // either the mobile or the telephone field is filled.
        if (TextUtils.isEmpty(this.subAddress.rcvname)) {
            T.show(R.string.ads_toast_name);
        } else if (TextUtils.isEmpty(this.subAddress.rcvmobile)
                && TextUtils.isEmpty(this.subAddress.rcvtel)) {
            T.show(R.string.ads_toast_phone);
        } else if (TextUtils.isEmpty(this.subAddress.rcvaddress)) {
            T.show(R.string.ads_toast_address);
        } else if (TextUtils.isEmpty(this.subAddress.areaid)) {
            T.show(R.string.ads_toast_area);
        } else {
            this.subAddress.userid = UserBusiness.getUserId();
            // Keeps rcvtel an empty string rather than null when the telephone field was left
            // blank.
            if (TextUtils.isEmpty(this.subAddress.rcvtel)) {
                this.subAddress.rcvtel = "";
            }
            this.saveAddress(this.subAddress);
        }
    }

    private void bindAreaClick() {
        this.areaLayout.setOnClickListener(this);
    }

    public void loadDefaultAddress() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", UserBusiness.getUserId());
        RESTApiImpl.getAddressList(params, null)
                .subscribe(result -> this.onAddressLoaded(result),
                        error -> T.show(R.string.error_server));
    }

    void onAddressLoaded(AddressListInfo info) {
        if (info.getCode() == 200) {
            // A successful reply with an empty list leaves the form blank and subAddress null, so
            // saving is impossible; a non-200 code shows the server's message instead.
            if (!info.getData().getAddress().isEmpty()) {
                this.address = info.getData().getAddress().get(0);
                this.fillForm();
                this.bindAreaClick();
            }
        } else {
            T.show(info.getMsg());
        }
    }

    void onSaveResult(SubAddressInfo info, CommonResult result) {
        if (result.getCode() == 200) {
            // An empty rcvid marks a newly added address and picks the add message; otherwise the
            // edit message is shown.
            if (TextUtils.isEmpty(info.rcvid)) {
                T.show2("新增收货地址成功");
            } else {
                T.show2("修改收货地址成功");
            }
            // Result code 2 tells the calling screen that an address was saved.
            setResult(2);
            this.finish();
        } else {
            T.show(result.getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 matches the AreaActivity launch in onClick, and a cancelled pick leaves
        // the area unchanged. subAddress is non-null here because the area row only becomes
        // clickable after fillForm has built it.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            AreaInfo area = (AreaInfo) data.getSerializableExtra("area");
            // areaId is stored as its decimal string, e.g. 42 becomes "42", which validateAndSave
            // then treats as a filled area.
            this.subAddress.areaid = String.valueOf(area.areaId);
            this.areaTextView.setText(area.address);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_bt:
                this.finish();
                break;
            case R.id.ac_edit_address_area_layout_rl: {
                Intent intent = new Intent(EditAddressActivity.this, AreaActivity.class);
                this.startActivityForResult(intent, 3);
            }
            break;
            case R.id.ac_edit_address_save_bt:
                if (this.subAddress != null) {
                    this.validateAndSave();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);

        // Views must be found before initData fills them, and listeners are set last on the
        // finished views.
        this.initViews();
        this.initData();
        this.setListeners();
    }

}
