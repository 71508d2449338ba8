/*
 * Parses the take-red result from the chat_group_take_red_result JSON argument, shows its
 * hongbao_money and lists its rows through ChatGroupResultItemBinding. The back view and system
 * back both set RESULT_OK with that money and finish the host activity. The parsed bean is kept so
 * close() can read it later.
 */
package com.garrilix.feed.chat_group.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.chat_group.ChatGroupResultBean
import com.garrilix.feed.R
import com.garrilix.feed.databinding.ChatGroupResultItemBinding
import com.google.gson.Gson

/** Result of a taken red: its money and who took reds; leaving hands the money back (chat_group_get_money). */
class ChatGroupResultFragment : Fragment(R.layout.fragment_chat_group_result) {

    private var bean: ChatGroupResultBean? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument makes Gson return null, leaving no rows and a null money in the text.
        bean = Gson().fromJson(arguments?.getString("chat_group_take_red_result"), ChatGroupResultBean::class.java)
        val rows = bean?.list.orEmpty()
        view.findViewById<TextView>(R.id.tv_result_money).text =
            getString(R.string.chat_group_result_list_money, bean?.hongbao_money)
        view.findViewById<RecyclerView>(R.id.rv_result).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RowHolder>() {
                override fun getItemCount() = rows.size

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    RowHolder(ChatGroupResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

                override fun onBindViewHolder(holder: RowHolder, position: Int) {
                    holder.binding.setUserRed(rows[position])
                    // Binding at once keeps a recycled row from briefly showing the previous item.
                    holder.binding.executePendingBindings()
                }
            }
        }
        view.findViewById<View>(R.id.tv_result_back).setOnClickListener { close() }
        // Tied to the view lifecycle so the callback goes away with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { close() }
    }

    private fun close() {
        requireActivity().apply {
            // With no bean the extra holds null.
            setResult(Activity.RESULT_OK, Intent().putExtra("chat_group_get_money", bean?.hongbao_money))
            finish()
        }
    }

    /**
     * Keeps the binding so onBindViewHolder can set each row's variable.
     */
    class RowHolder(val binding: ChatGroupResultItemBinding) : RecyclerView.ViewHolder(binding.root)
}
