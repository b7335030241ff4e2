/*
 * Three-column area picker for provinces, cities and districts. A tap on a province or city calls
 * loadChildren, which queries AreaUtils on a new background thread and posts the list back through
 * handler. There the message type picks which column to refill, and loading cities also loads the
 * first city's districts. Province and city choices are remembered so that a district tap can
 * build a full address. That address goes back to the caller in the "area" extra with RESULT_OK.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.bclient.R;
import com.welribex.bclient.adapter.AreaAdapter;
import com.welribex.bclient.bean.AreaInfo;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.utils.AreaUtils;
import com.welribex.bclient.view.LoadingDialog;

import java.util.List;

/**
 * 选择地址的界面
 */
public class AreaActivity extends BaseActivity {

    /**
     * Message types, one per column. queryAreas sets them and handler reads them.
     */
    private static final int MSG_PROVINCES = 0;
    private static final int MSG_CITIES = 1;
    private static final int MSG_COUNTRIES = 2;

    @Bind(R.id.province_list)
    RecyclerView province_list;
    @Bind(R.id.city_list)
    RecyclerView city_list;
    @Bind(R.id.country_list)
    RecyclerView country_list;
    @Bind(R.id.close_btn)
    Button close_btn;

    private AreaAdapter provinceAdapter;
    private AreaAdapter cityAdapter;
    private AreaAdapter countryAdapter;
    private AreaAdapter extraAdapter;

    private AreaUtils areaUtils;
    private LoadingDialog loadingDialog;

    private String areaId;
    private AreaInfo selectedProvince;
    private AreaInfo selectedCity;
    private String savedAreaName;
    private List<AreaInfo> cities;
    private int selectedIndex = 0;

    /**
     * Runs on the main thread, so every adapter change happens there. Each message also closes the
     * loading dialog that loadChildren opened.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadingDialog.dismiss();

            List<AreaInfo> areaInfoList = (List<AreaInfo>) msg.obj;
            switch (msg.what) {
                case MSG_PROVINCES:
                    provinceAdapter.clear();
                    provinceAdapter.addAll(areaInfoList);
                    break;

                case MSG_CITIES:
                    cityAdapter.clear();
                    cityAdapter.addAll(areaInfoList);
                    // A cities load chains a districts load for the first city, so the third
                    // column fills without a tap. This requires the city list to hold at least one
                    // entry.
                    loadChildren(areaInfoList.get(0));
                    break;

                case MSG_COUNTRIES:
                    countryAdapter.clear();
                    countryAdapter.addAll(areaInfoList);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 在后台线程中查询地址列表, 结果通过 handler 回到主线程显示
     */
    private void loadChildren(final AreaInfo area) {
        // The dialog is shown with a 10000 ms timeout before the thread starts; handler dismisses
        // it when results arrive.
        loadingDialog.showWithTimeout(10000L);
        new Thread(new Runnable() {
            @Override
            public void run() {
                queryAreas(area);
            }
        }).start();
    }

    /**
     * Runs on the worker thread. The query and the message type follow the tapped area: no area,
     * grade 1 for a province, or grade 2 for a city.
     */
    private void queryAreas(AreaInfo area) {
        Message msg = new Message();
        List<AreaInfo> children = null;

        if (area == null) {//显示省级地址
            // With no area, the provinces column receives the sibling list for areaId.
            if (areaId != null) {
                children = areaUtils.getSiblingCities(areaId);
                msg.what = MSG_PROVINCES;
            }
        } else if (area.grade == 1) {//市级地址
            // Kept for the address built on a district tap. cities is stored so that a city tap
            // can find its index.
            selectedProvince = area;
            children = areaUtils.getCities(area.areaId + "");
            cities = children;
            msg.what = MSG_CITIES;
        } else if (area.grade == 2) {//区级地址
            selectedCity = area;
            children = areaUtils.getDistricts(area.areaId + "");
            msg.what = MSG_COUNTRIES;
        }
        msg.obj = children;
        handler.sendMessage(msg);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_area);
        ButterKnife.bind(this);

        areaUtils = AreaUtils.getInstance(getApplicationContext());


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        province_list.setLayoutManager(manager);
        province_list.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        city_list.setLayoutManager(manager1);
        city_list.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        country_list.setLayoutManager(manager2);
        country_list.setItemAnimator(new DefaultItemAnimator());

        // Read from the "areaid" extra. When it is absent, nothing is loaded below and the columns
        // stay empty.
        areaId = getIntent().getStringExtra("areaid");

        //省级地址列表
        provinceAdapter = new AreaAdapter(this);
        province_list.setAdapter(provinceAdapter);
        provinceAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaInfo>() {
            @Override
            public void onItemClick(View view, AreaInfo item) {
                loadChildren(item);
            }
        });

        //市级地址列表
        cityAdapter = new AreaAdapter(this);
        city_list.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaInfo>() {
            @Override
            public void onItemClick(View view, AreaInfo item) {
                loadChildren(item);
                // loadChildren runs first, and indexOf uses the list stored by the last cities
                // load. For example, tapping the third city sets selectedIndex to 2, and the
                // adapter marks that row.
                selectedIndex = cities.indexOf(item);
                cityAdapter.setSelectedPosition(selectedIndex);
            }
        });

        //区级地址列表
        countryAdapter = new AreaAdapter(this);
        country_list.setAdapter(countryAdapter);
        countryAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaInfo>() {
            @Override
            public void onItemClick(View view, AreaInfo item) {

                // Joins the remembered province and city names with the district name, with no
                // separators. For example, "P", "C" and "D" give "PCD".
                item.address = selectedProvince.areaName + selectedCity.areaName + item.areaName;
                Intent intent = new Intent();
                intent.putExtra("area", item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Must exist before the first loadChildren call below, which shows it.
        loadingDialog = new LoadingDialog(this, "");

        if (areaId != null) {
            // The area for areaId is loaded through loadChildren on a worker thread. The full
            // province list is added right away on the main thread.
            AreaInfo areaInfo = areaUtils.getProvince(areaId);//省级地址
            loadChildren(areaInfo);

            List<AreaInfo> provinces = areaUtils.getProvinces();
            provinceAdapter.addAll(provinces);

        }
    }


    @OnClick(R.id.close_btn)
    public void onClick() {
        finish();
    }

}
