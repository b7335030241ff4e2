/*
 * Shows text suggestions for a search box as one-line rows. Callers empty the list with
 * clearSuggestions and append to it with addSuggestions, and each call refreshes the whole list. A
 * tap hands the row's suggestion string to the item listener.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welribex.bclient.R;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FuzzySearchAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<String> suggestions;
    private Context context;
    private OnRecyclerViewItemClickListener itemClickListener;

    public FuzzySearchAdapter(Context context) {

        this.context = context;
        suggestions = new ArrayList<String>();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int position) {

        ViewGroup itemView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_fuzzy_search_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        viewHolder.itemView.setOnClickListener(this);

        return viewHolder;
    }

    public void clearSuggestions() {
        suggestions.clear();
        notifyDataSetChanged();
    }

    public void bindSuggestion(ViewHolder holder, int position) {
        String suggest = suggestions.get(position);
        holder.resultText.setText(suggest);

        // onClick passes this string to the listener, or null for a row that has not been bound.
        holder.itemView.setTag(suggest);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void addSuggestions(List<String> suggestions) {
        // Appends, so results for a new query should follow clearSuggestions. Duplicate strings
        // show as separate rows.
        this.suggestions.addAll(suggestions);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindSuggestion((ViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {

        if (itemClickListener != null) {
            itemClickListener.onItemClick(v,v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed as the position argument, which is not used, so all rows share one
        // layout.
        return inflateViewHolder(parent, viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView resultText;

        public ViewHolder(View view) {
            super(view);

            resultText = (TextView) view.findViewById(R.id.view_fuzzy_search_result_tv);
        }
    }
}
