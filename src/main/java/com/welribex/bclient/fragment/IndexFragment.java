/*
 * Shows the home page through a Nucleus fragment whose IndexPresenter sends the requests and calls
 * back into the public show methods. On start it asks for the index content and for an activity
 * dialog, while pull-to-refresh repeats only the index request. Banner ads and content groups live
 * in two lists inside one adapter. The adapter places the banners first and the groups after them
 * in one vertical list, and each row draws its entries as boxes.
 */
package com.welribex.bclient.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welribex.b2bclient.network.model.ActivityDialogInfo;
import com.welribex.b2bclient.network.model.IndexContentInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.GroupContentBean;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.present.IndexPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusSupportFragment;

/**
 * The old home page: banners, then the content groups IndexPresenter builds (rows of up to three
 * boxes). Pulling down reloads; a failed load shows the network-error text.
 */
@RequiresPresenter(IndexPresenter.class)
public class IndexFragment extends NucleusSupportFragment<IndexPresenter> {

    private SwipeRefreshLayout refreshLayout;
    private View networkError;
    private final IndexAdapter adapter = new IndexAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_index, container, false);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.index_refresh);
        networkError = rootView.findViewById(R.id.index_network_error);
        RecyclerView list = (RecyclerView) rootView.findViewById(R.id.index_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        // A pull repeats the index request only. The spinner stays on until stopRefreshing or
        // showNetworkError is called; showContent does not stop it.
        refreshLayout.setOnRefreshListener(this::loadIndex);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the host activity exists, since both requests pass getActivity() to the
        // presenter.
        loadIndex();
        getPresenter().initRequest(requestParams(), getActivity(), IndexPresenter.dialogRequest);
    }

    /**
     * Builds a fresh map on each call, so a refresh reads the current area and user ids from
     * UserBusiness.
     */
    private Map<String, String> requestParams() {
        Map<String, String> params = new HashMap<>();
        params.put("areaid", UserBusiness.getUserAreaId());
        params.put("userid", UserBusiness.getUserId());
        return params;
    }

    void loadIndex() {
        getPresenter().initRequest(requestParams(), getActivity(), IndexPresenter.indexRequest);
    }

    /**
     * Replaces all groups and hides the error view. A null list empties the groups but keeps the
     * banners.
     */
    public void showContent(List<GroupContentBean> groups) {
        networkError.setVisibility(View.GONE);
        adapter.groups.clear();
        if (groups != null) {
            adapter.groups.addAll(groups);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces only the banners. Because they come before the groups, a change in their count
     * shifts every group's row position.
     */
    public void showBanners(List<IndexContentInfo.DataBean.AdBean> ads) {
        adapter.ads.clear();
        if (ads != null) {
            adapter.ads.addAll(ads);
        }
        adapter.notifyDataSetChanged();
    }

    public void showActivityDialog(ActivityDialogInfo.DataBean data) {
        // Returns early when there is no picture URL or the fragment is detached, so a late reply
        // never builds a dialog without an activity.
        if (data == null || TextUtils.isEmpty(data.getBigPic()) || getActivity() == null) {
            return;
        }
        ImageView picture = new ImageView(getActivity());
        picture.setAdjustViewBounds(true);
        Glide.with(this).load(data.getBigPic()).into(picture);
        new AlertDialog.Builder(getActivity()).setView(picture).setPositiveButton(R.string.confirm, null).show();
    }

    /**
     * Keeps whatever list content is already shown and only stops the refresh spinner.
     */
    public void showNetworkError() {
        networkError.setVisibility(View.VISIBLE);
        stopRefreshing();
    }

    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    /** Banners first, then one row per content group; entry groups carry no boxes and show nothing. */
    static class IndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<IndexContentInfo.DataBean.AdBean> ads = new ArrayList<>();
        final List<GroupContentBean> groups = new ArrayList<>();

        @Override
        public int getItemCount() {
            // Example: 2 banners and 3 groups give 5 rows; positions 0 and 1 are banners and
            // positions 2 to 4 are groups 0 to 2.
            return ads.size() + groups.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Banner and group rows share this one layout, so there is a single view type.
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_group, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LinearLayout boxes = (LinearLayout) holder.itemView.findViewById(R.id.index_group_boxes);
            // Rows are recycled, so the boxes from the previous bind are cleared before new ones
            // are added.
            boxes.removeAllViews();
            if (position < ads.size()) {
                IndexContentInfo.DataBean.AdBean ad = ads.get(position);
                addBox(boxes, ad.getBOX_IMG(), ad.getBOX_DESC());
                return;
            }
            // Subtracting the banner count gives the group index: with 2 banners, position 3 reads
            // groups.get(1). A null content list leaves the row empty.
            List<IndexContentInfo.DataBean.ShowareaBean.ContentBean> contents = groups.get(position - ads.size()).getContentBeens();
            if (contents == null) {
                return;
            }
            for (IndexContentInfo.DataBean.ShowareaBean.ContentBean content : contents) {
                // Groups are padded to three places with nulls; a null keeps its place empty.
                if (content == null) {
                    addBox(boxes, null, null);
                } else {
                    // The stock name wins; the box description is used only when the name is null.
                    addBox(boxes, content.getBOX_IMG(), content.getSTK_NAME() != null ? content.getSTK_NAME() : content.getBOX_DESC());
                }
            }
        }

        private void addBox(LinearLayout boxes, String image, String text) {
            View box = LayoutInflater.from(boxes.getContext()).inflate(R.layout.item_index_box, boxes, false);
            ImageView picture = (ImageView) box.findViewById(R.id.index_box_image);
            TextView name = (TextView) box.findViewById(R.id.index_box_name);
            name.setText(text == null ? "" : text);
            // Without an image URL the picture stays as inflated, which keeps padded null slots
            // blank.
            if (!TextUtils.isEmpty(image)) {
                Glide.with(boxes.getContext()).load(image).placeholder(R.drawable.default_placeholder).into(picture);
            }
            boxes.addView(box);
        }
    }
}
