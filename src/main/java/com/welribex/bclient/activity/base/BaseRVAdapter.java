/*
 * RecyclerView adapter that shows header views, then data items, then footer views as one list.
 * getItemViewType encodes where a position falls: headers get positive types, footers negative
 * types and data rows TYPE_NORMAL. createBaseViewHolder turns each type back into the stored
 * header or footer View, or inflates a data layout. Mutators change dataList and then either
 * refresh everything or send ranged notifications shifted by the header count, depending on
 * useNotifyDataSetChanged. Data rows reach convert and the click listener with data-relative
 * indexes.
 */
package com.welribex.bclient.activity.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRVAdapter<T> extends RecyclerView.Adapter {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_HEADER_BASE = 1;
    public static final int TYPE_FOOTER_BASE = -1;
    /**
     * When true, every data change calls notifyDataSetChanged. When false, it sends item-level
     * insert, change or remove notifications.
     */
    public boolean useNotifyDataSetChanged;
    /**
     * The constructor replaces this list with the caller's list, so changes made here also change
     * that list.
     */
    public List<T> dataList = new ArrayList<>();
    public Context context;
    //header数据
    public List<View> headerViews = new ArrayList<>();
    //footer数据
    public List<View> footerViews = new ArrayList<>();


    /**
     * Written by setFullSpan for the holder most recently attached to the window.
     */
    public boolean isNormalItem;
    /**
     * Holds the grid span size, or for a staggered grid the span index, of the last attached
     * holder.
     */
    public int spanSize;
    protected OnItemClickListener itemClickListener;

    public BaseRVAdapter(Context context, @NonNull List<T> data) {
        this.dataList = data;
        this.context = context;
    }

    //这个方法只是把 position 后移了 headerViews.size()而已
    private int getHeaderOffset(int p) {
        // Turns a data index into an adapter position. Example: with 2 headers, data index 3 is
        // adapter position 5.
        return p + headerViews.size();
    }

    public abstract int getItemLayoutId(int viewType);

    /**
     * Example: header type 2 maps to headerViews.get(1), footer type -1 to footerViews.get(0) and
     * type -2 to footerViews.get(1). The stored View itself becomes the holder's itemView.
     */
    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;

        //如果headerViews 有数据且 viewType > 0
        if (!headerViews.isEmpty() && viewType > TYPE_NORMAL) {
            viewHolder = new BaseViewHolder(headerViews.get(viewType - TYPE_HEADER_BASE));
        } else if (!footerViews.isEmpty() && viewType <= TYPE_FOOTER_BASE) {
            viewHolder = new BaseViewHolder(footerViews.get(-viewType + TYPE_FOOTER_BASE));
        } else {
            // Data rows are inflated from the subclass layout for this viewType, which is
            // TYPE_NORMAL unless a subclass overrides getItemViewType.
            View view = LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false);
            viewHolder = new BaseViewHolder(view);
        }

        return viewHolder;
    }

    /**
     * position is a data index. In ranged mode the changed row and the rows after it are rebound.
     */
    public void setItem(int position, T item) {
        dataList.set(position, item);
        if (useNotifyDataSetChanged) {
            notifyDataSetChanged();
        } else {
            int offset = getHeaderOffset(position);
            notifyItemChanged(offset);
            notifyItemRangeChanged(offset, dataList.size());
        }

    }

    public void insertItems(int position, @NonNull List<T> items) {
        // Example: with 1 header, inserting 2 items at data index 0 notifies an insert of 2 rows
        // at adapter position 1.
        dataList.addAll(position, items);

        if (useNotifyDataSetChanged) {
            notifyDataSetChanged();
        } else {
            int offset = getHeaderOffset(position);
            notifyItemRangeInserted(offset, items.size());
            notifyItemRangeChanged(offset, dataList.size());
        }
    }

    public void addHeaderView(@NonNull View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public abstract void convert(BaseViewHolder holder, int position);

    public void addItem(T data) {
        addItemAt(dataList.size(), data);
    }

    public void setData(@NonNull List<T> items) {
        // Copying first keeps this working when items is dataList itself, which clear would
        // otherwise empty before addAll.
        List<T> copy = new ArrayList<>(items);
        dataList.clear();
        dataList.addAll(copy);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    public void clearData() {
        if (useNotifyDataSetChanged) {
            dataList.clear();
            notifyDataSetChanged();
        } else {
            // In ranged mode the removal is announced with the old size before the list is
            // cleared, starting after the headers.
            int offset = headerViews.size();
            notifyItemRangeRemoved(offset, dataList.size());
            dataList.clear();
            notifyItemRangeChanged(offset, dataList.size());
        }
    }

    public void addItemAt(int position, T data) {
        // position is a data index from 0 to dataList.size(). The offset is computed before the
        // add, from the header count alone.
        int offset = getHeaderOffset(position);
        dataList.add(position, data);

        if (useNotifyDataSetChanged) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(offset);
            notifyItemRangeChanged(offset, dataList.size());
        }
    }

    public void addFooterView(@NonNull View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    public void bindItem(final BaseViewHolder holder, int position) {
        // Header and footer rows show fixed views, so they are not bound.
        if (getItemViewType(position) != TYPE_NORMAL) {
            return;
        }
        convert(holder, position - headerViews.size());
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it reflects moves since
                    // binding. The header count is subtracted to turn it into a data index.
                    itemClickListener.onItemClick(holder.getAdapterPosition() - headerViews.size());
                }
            });

        }
    }

    public void addAll(@NonNull List<T> items) {
        // Appends at the end through insertItems, so it follows the same notification mode.
        int offset = dataList.size();
        insertItems(offset, items);
    }

    public void removeItem(int position) {
        // Data indexes at or past the end are ignored. In ranged mode the removal is notified
        // before the item is removed.
        if (dataList.size() > position) {
            if (!useNotifyDataSetChanged) {
                notifyItemRemoved(getHeaderOffset(position));
                dataList.remove(position);
                notifyItemRangeChanged(getHeaderOffset(position), dataList.size());
            } else {
                dataList.remove(position);
                notifyDataSetChanged();
            }
        }
    }

    public void addHeaderViews(@NonNull List<View> headers) {
        headerViews.addAll(headers);
        notifyDataSetChanged();
    }

    public void addFooterViews(@NonNull List<View> footer) {
        footerViews.addAll(footer);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (dataList != null && !dataList.isEmpty()) {
            // Example: with 2 headers, 3 items and 1 footer, the count is 6.
            count = headerViews.size() + dataList.size() + footerViews.size();
        } else if (headerViews != null) {
            int headerCount = headerViews.size();
            if (footerViews != null) {
                count = footerViews.size();
            }
            count += headerCount;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // 在这个方法里面header只是返回了其它类型的Item  然后在createBaseViewHolder里面返回新的ViewHolder
        return !headerViews.isEmpty() && position < headerViews.size() ? position + 1 : (!footerViews.isEmpty() && position >= headerViews.size() + dataList.size() ? -(1 + (position - (headerViews.size() + dataList.size()))) : TYPE_NORMAL);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // In a grid, header and footer rows use the span size from gridManager.getSpanCount(), and data rows
        // use one span.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) != TYPE_NORMAL ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // setFullSpan calls super.onViewAttachedToWindow itself, so it must stay the only thing
        // called here.
        setFullSpan((BaseViewHolder) holder);
    }

    /**
     * For a staggered grid this makes header and footer rows span the full width. A
     * GridLayoutManager handles that through the lookup set in onAttachedToRecyclerView.
     */
    public void setFullSpan(BaseViewHolder holder) {

        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Holders whose item view has no layout params are left unchanged.
        if (lp == null) return;

        isNormalItem = getItemViewType(holder.getLayoutPosition()) == TYPE_NORMAL;

        if (lp instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams lps = (GridLayoutManager.LayoutParams) lp;
            spanSize = lps.getSpanSize();
        } else if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lps = (StaggeredGridLayoutManager.LayoutParams) lp;
            spanSize = lps.getSpanIndex();
            lps.setFullSpan(!isNormalItem);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives a data index, with headers already subtracted.
         */
        void onItemClick(int position);
    }
}
