/*
 * Turns a list of BindingBean into rows showing each channel's name, icon and binding status, and
 * reports row clicks to a single listener. The activity supplies rows through setItems and the
 * listener through setOnClickListener. onCreateViewHolder inflates item_binding, and
 * onBindViewHolder fills that row from items.
 */
package com.welribex.bclient.activity.login

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.welribex.b2bclient.network.model.BindingBean
import com.welribex.bclient.R

class BindingListAdapter(private val context: Context) : RecyclerView.Adapter<BindingListAdapter.BindingViewHolder>() {
    /**
     * Starts empty, so getItemCount is 0 until setItems receives a non-empty list.
     */
    private var items: List<BindingBean> = ArrayList()
    private var onClickListener: OnClickListener? = null

    interface OnClickListener {
        fun onItemClick(data: BindingBean)
    }

    class BindingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var iconView: ImageView = view.findViewById<View>(R.id.label) as ImageView
        var nameView: TextView = view.findViewById<View>(R.id.name) as TextView
        var statusView: TextView = view.findViewById<View>(R.id.status) as TextView
    }

    /**
     * An empty list is ignored, so the rows already shown stay and no redraw happens; otherwise
     * the given list reference is stored and the whole list redrawn.
     */
    fun setItems(dates: List<BindingBean>) {
        if (dates.isNotEmpty()) {
            this.items = dates
            notifyDataSetChanged()
        }
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: BindingViewHolder, i: Int) {
        val bindingBean = items[i]
        // Only channels "1" and "2" set colors, status text and icon here; for each, bindingState
        // "T" gets the bound color and "解绑" text, and any other state gets the unbound ones. The
        // name text and the click handler are set for every row.
        when (bindingBean.channelId) {
            "2" -> if ("T" == bindingBean.bindingState) {//19K 解绑
                viewHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.binding_status_binding))
                viewHolder.statusView.setTextColor(ContextCompat.getColor(context, R.color.binding_status_binding))
                viewHolder.statusView.text = "解绑"
                viewHolder.iconView.setImageResource(R.drawable.ic_19k_binding)
            } else {
                viewHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.binding_status_un_binding))
                viewHolder.statusView.setTextColor(ContextCompat.getColor(context, R.color.binding_status_un_binding))
                viewHolder.statusView.text = "未绑定"
                viewHolder.iconView.setImageResource(R.drawable.ic_19k_un_binding)
            }
            "1" -> if ("T" == bindingBean.bindingState) {//微信 解绑
                viewHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.binding_status_binding))
                viewHolder.statusView.setTextColor(ContextCompat.getColor(context, R.color.binding_status_binding))
                viewHolder.statusView.text = "解绑"
                viewHolder.iconView.setImageResource(R.drawable.ic_wei_binding)
            } else {
                viewHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.binding_status_un_binding))
                viewHolder.statusView.setTextColor(ContextCompat.getColor(context, R.color.binding_status_un_binding))
                viewHolder.statusView.text = "未绑定"
                viewHolder.iconView.setImageResource(R.drawable.ic_wei_un_binding)
            }
        }
        viewHolder.nameView.text = bindingBean.channelName

        // The click reports the bean bound to this row at bind time; if no listener is set, the
        // click does nothing.
        viewHolder.itemView.setOnClickListener { onClickListener?.onItemClick(bindingBean) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup?, i: Int): BindingViewHolder {
        // Inflating with the parent but without attaching gives the row the parent's layout params
        // and leaves attaching to the RecyclerView.
        val view = LayoutInflater.from(context).inflate(R.layout.item_binding, viewGroup, false)
        return BindingViewHolder(view)
    }
}
