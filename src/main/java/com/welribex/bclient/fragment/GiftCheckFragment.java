/*
 * Shows gift records of one type in a list, sending the request through the presenter each time
 * the fragment becomes visible to the user. The type index from the arguments maps to a type code
 * (getTypeCode), which goes both to the request and to the adapter. setGifts replaces the
 * adapter's rows with the given list, and tapping a row opens the goods detail page for that
 * gift's stock code. setGifts and the item click both use the adapter built in onCreateView, so
 * the view must exist first.
 */
package com.welribex.bclient.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.b2bclient.network.model.GiftInfo;
import com.welribex.b2bclient.network.model.PaginationInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.GoodsDetialsH5Activity;
import com.welribex.bclient.adapter.GiftCheckAdapter;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.present.GiftCheckPresenter;

import java.util.HashMap;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusSupportFragment;

/**
 * giftType comes through the constructor, which also keeps it in the arguments for the empty
 * constructor that the framework uses on recreation. The ValidFragment lint warning is suppressed
 * for that reason.
 */
@SuppressLint("ValidFragment")
@RequiresPresenter(value = GiftCheckPresenter.class)
public class GiftCheckFragment extends NucleusSupportFragment<GiftCheckPresenter>{
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private GiftCheckAdapter adapter;
    private PaginationInfo pageInfo;
    private boolean initialLoad = true;
    private int giftType;

    /**
     * Type codes sent as "type" for tab indexes 0, 1 and 2.
     */
    public static final String STATUS_ALL = "A";
    public static final String STATUS_PENDING = "P";
    public static final String STATUS_FINISHED = "F";

    public GiftCheckFragment() {
    }

    public GiftCheckFragment(int type) {
        this.giftType = type;
        Bundle args = new Bundle();
        args.putInt("giftType", type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the constructor value with the one from the arguments, so a recreated
        // instance keeps its type.
        giftType = getArguments().getInt("giftType");
    }
    /**
     * The request carries the logged-in name plus the type code; the presenter call also gets the
     * activity.
     */
    private void requestGifts(){
        HashMap<String, String> params = new HashMap<>();
        params.put("username", UserBusiness.getLoginName());
        params.put("type", getTypeCode());

        getPresenter().loadGiftCheck(params,getActivity());
    }
    /**
     * Example: giftType 1 gives "P"; indexes outside 0 to 2 give "".
     */
    private String getTypeCode(){
        return giftType == 0 ? STATUS_ALL  //全部
                : (giftType == 1 ? STATUS_PENDING   // 待确认
                : (giftType == 2 ? STATUS_FINISHED : "")); // 已完成
    }
    /**
     * Clears before adding, so each call shows only the given list.
     */
    public void setGifts(List<GiftInfo.DataBean> gifts){
        adapter.clear();
        adapter.addGifts(gifts);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflaters, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the XML root's layout params are not resolved against the
        // container.
        ViewGroup hellolayout = (ViewGroup) inflaters.inflate(R.layout.check_gift_fragment, null);
        ButterKnife.bind(this, hellolayout);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GiftCheckAdapter(getActivity(),getTypeCode());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<GiftInfo.DataBean>() {
            @Override
            public void onItemClick(View view, GiftInfo.DataBean data) {
                Intent intent = new Intent(getActivity(), GoodsDetialsH5Activity.class);
                // The detail screen receives the gift's stock code under KEY_SHOP_NUM.
                intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_NUM, data.getSTK_C());
                startActivity(intent);
            }
        });

        return hellolayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    /**
     * Requests again on every change to visible, so returning to the tab reloads the list;
     * becoming hidden sends nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) requestGifts();
    }

}
