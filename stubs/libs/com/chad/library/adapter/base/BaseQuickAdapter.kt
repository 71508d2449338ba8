// Stand-in for BaseRecyclerViewAdapterHelper (not served by a registry): a list adapter that inflates one item layout.
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(
    private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {
    var data: MutableList<T> = data ?: arrayListOf()
        private set
    private var onItemClickListener: OnItemClickListener? = null

    protected abstract fun convert(holder: VH, item: T)

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // This stub always builds a plain BaseViewHolder and casts it to VH, whereas the library
        // builds the adapter's own VH subclass by reflection.
        val holder = BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)) as VH
        holder.itemView.setOnClickListener { v ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(this, v, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) = convert(holder, data[position])

    override fun getItemCount(): Int = data.size

    @android.annotation.SuppressLint("NotifyDataSetChanged")
    fun setList(list: Collection<T>?) {
        data = ArrayList(list ?: emptyList())
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }
}
