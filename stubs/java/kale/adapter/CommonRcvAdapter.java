// Stand-in for CommonAdapter 1.2.x by tianzhijiexian (kale.adapter, JitPack com.github.tianzhijiexian:CommonAdapter),
// which no registry serves: a RecyclerView adapter over a list whose rows are AdapterItems made by createItem.
package kale.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kale.adapter.item.AdapterItem;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter {

    private List<T> mDataList;

    /** Item types (any objects) to view-type ints, and back. */
    private final Map<Object, Integer> mTypePool = new HashMap<>();
    private final List<Object> mTypes = new ArrayList<>();

    protected CommonRcvAdapter(@Nullable List<T> data) {
        mDataList = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setData(@NonNull List<T> data) {
        mDataList = data;
    }

    public List<T> getData() {
        return mDataList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The type of this item's row; items of one type share an AdapterItem class. */
    public Object getItemType(T t) {
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        Object type = getItemType(mDataList.get(position));
        Integer viewType = mTypePool.get(type);
        if (viewType == null) {
            viewType = mTypes.size();
            mTypePool.put(type, viewType);
            mTypes.add(type);
        }
        return viewType;
    }

    /** Makes the row for an item type (the value getItemType returned). */
    @NonNull
    public abstract AdapterItem createItem(Object type);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Object type = viewType >= 0 && viewType < mTypes.size() ? mTypes.get(viewType) : -1;
        return new RcvAdapterItem(parent, createItem(type));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RcvAdapterItem) holder).item.handleData(mDataList.get(position), position);
    }

    static class RcvAdapterItem extends RecyclerView.ViewHolder {

        final AdapterItem item;

        RcvAdapterItem(ViewGroup parent, AdapterItem item) {
            super(LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false));
            this.item = item;
            this.item.bindViews(itemView);
            this.item.setViews();
        }
    }
}
