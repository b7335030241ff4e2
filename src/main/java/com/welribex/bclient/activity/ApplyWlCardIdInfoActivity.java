/*
 * Second step of the card application: the user picks a certificate type from a popup list and
 * enters its number. onCreate builds the fixed list and reads the bound phone. onClickIdCates
 * shows the list in an OpenBankInfoPopupWindow anchored at mPopId and stores the chosen type and
 * property. applyIdInfoNext validates the input and forwards number, type, property and phone to
 * ApplyWlCardExtraInfoActivity.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.b2bclient.network.model.CustCertBean;
import com.welribex.bclient.R;
import com.welribex.bclient.utils.StringUtils;
import com.welribex.bclient.utils.T;
import com.welribex.bclient.view.OpenBankInfoPopupWindow;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ApplyWlCardIdInfoActivity extends BaseActivity {

    public static final String CUST_CERT_NO_EXTRA_KEY = "CUST_CERT_NO";
    public static final String CUST_CERT_TYPE_EXTRA_KEY = "CUST_CERT_TYPE";
    public static final String CUST_CERT_PROPERTY_EXTRA_KEY = "CUST_CERT_PROPERTY";

    @Bind(R.id.et_apply_wl_card_id)
    TextView mIdInfo;
    @Bind(R.id.et_apply_wl_card_id_number)
    EditText mIdNumber;
    @Bind(R.id.ac_pop_id)
    TextView mPopId;

    private OpenBankInfoPopupWindow popupWindow;
    /**
     * Fixed list of four certificate choices for the picker, rebuilt on each onCreate.
     */
    private List<CustCertBean> certList;
    /**
     * These stay null until an item is picked. applyIdInfoNext relies on mIdInfo being non-empty,
     * and mIdInfo is filled in the same selection callback.
     */
    private String certType;
    private String certProperty;
    private String bindPhone;

    private void initCertList() {
        certList = new ArrayList<>();
        certList.add(new CustCertBean("身份证","1","0"));
        certList.add(new CustCertBean("营业执照","2","6"));
        certList.add(new CustCertBean("组织机构代码证","2","5"));
        certList.add(new CustCertBean("税务登记证","2","D"));
        bindPhone = getIntent().getStringExtra("BIND_PHONE");
    }

    /**
     * Keeps the soft keyboard from opening when mIdInfo gets focus. Old platforms clear the input
     * type. Newer ones look up two setter names by reflection and try each separately, ignoring
     * failures, so whichever exists on the device takes effect.
     */
    public void disableSoftKeyboard() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            mIdInfo.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mIdInfo, false);
            } catch (Exception e) {
            }
            try {
                Method setSoftInputShownOnFocus = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(mIdInfo, false);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_wl_card_id_info);
        ButterKnife.bind(this);
        initTitleBar(true, "申请物恋卡", false);
        initCertList();
    }


    @OnClick(R.id.btn_apply_wl_card_id_next)
    public void applyIdInfoNext(View view) {
        if (TextUtils.isEmpty(mIdInfo.getText().toString())) {
            T.show("请选择证件类型！");
        } else if (TextUtils.isEmpty(mIdNumber.getText().toString())) {
            T.show("请输入证件号码！");
        } else if ("0".equals(certType) && !StringUtils.isIdCardNumber(mIdNumber.getText().toString())) {
            T.show("请输入正确的身份证号码！");
        } else {
            startActivity(new Intent(this,ApplyWlCardExtraInfoActivity.class).putExtra(CUST_CERT_NO_EXTRA_KEY,mIdNumber.getText().toString())
                    .putExtra(CUST_CERT_TYPE_EXTRA_KEY,certType).putExtra(CUST_CERT_PROPERTY_EXTRA_KEY,certProperty).putExtra("BIND_PHONE",bindPhone));
        }
    }

    @OnClick(R.id.et_apply_wl_card_id)
    public void onClickIdCates(View view){
        // A new popup is created on every tap, so popupWindow refers only to the latest one, which
        // the selection callback dismisses.
        popupWindow = new OpenBankInfoPopupWindow(this);
        popupWindow.setCustCerts(certList);
        popupWindow.show(mPopId);
        popupWindow.setItemListener(new OpenBankInfoPopupWindow.OpenBankItemListener() {
            @Override
            public void onLoadMore(boolean isLoadMore) {

            }

            @Override
            public void onItemSelected(Object info) {
                popupWindow.dismiss();
                CustCertBean info2 = (CustCertBean) info;
                mIdInfo.setText(info2.getCustCertName());
                certType = info2.getCustCertType();
                certProperty = info2.getProperty();
            }
        }, false);
    }
}
