/*
 * Binders that turn chat group message beans into rows of a multitype list. Messages from others
 * share one left layout through LeftItemBinder and LeftHolder. bind fills the name and avatar and
 * shows either the text bubble or the red-envelope block, then each binder fills the part it
 * shows. Red envelopes report taps to an OnRedEnvelopeListener and refresh their status through a
 * Runnable kept on the holder, which reposts itself every second while counting. Own messages use
 * a separate data-bound layout.
 */
package unnamed

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.feed.R
import com.garrilix.feed.chat_group.bean.MessageLeftADBean
import com.garrilix.feed.chat_group.bean.MessageLeftRedEnvelopeBean
import com.garrilix.feed.chat_group.bean.MessageLeftTextBean
import com.garrilix.feed.chat_group.bean.MessageRightTextBean
import com.garrilix.feed.databinding.ChatGroupRightTextViewBinding
import me.drakeet.multitype.ItemViewBinder

/** A tap on a red-envelope message of the chat group. */
interface OnRedEnvelopeListener {
    fun openRedEnvelope(redEnvelopeBean: MessageLeftRedEnvelopeBean)
}

/** Row of a message from another member: avatar, name, then a text bubble or a red envelope. */
class LeftHolder(view: View) : RecyclerView.ViewHolder(view) {
    val msg: TextView = view.findViewById(R.id.tv_msg)
    val red: View = view.findViewById(R.id.ll_red)
    val redMoney: TextView = view.findViewById(R.id.tv_red_money)
    val redStatus: TextView = view.findViewById(R.id.tv_red_status)
    /**
     * The status Runnable of the red bound last to this holder, kept so that a recycled holder can
     * cancel it before binding a new red.
     */
    var tick: Runnable? = null

    fun bind(name: String?, avatar: String?, isRed: Boolean) {
        itemView.findViewById<TextView>(R.id.tv_name).text = name
        val avatarView = itemView.findViewById<ImageView>(R.id.iv_avatar)
        // The default head image is shown while the avatar loads.
        ImageLoader.loadImageWithPlaceholder(avatarView, avatar,
            AppCompatResources.getDrawable(avatarView.context, R.drawable.chat_group_default_head_img))
        // Exactly one of the two blocks is visible, so a recycled row never shows both.
        msg.visibility = if (isRed) View.GONE else View.VISIBLE
        red.visibility = if (isRed) View.VISIBLE else View.GONE
    }
}

abstract class LeftItemBinder<T> : ItemViewBinder<T, LeftHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LeftHolder =
        LeftHolder(inflater.inflate(R.layout.chat_group_left_item, parent, false))
}

class LeftTextItemBinder : LeftItemBinder<MessageLeftTextBean>() {
    override fun onBindViewHolder(holder: LeftHolder, item: MessageLeftTextBean) {
        holder.bind(item.name, item.touxiang, false)
        // msg is parsed as HTML, so markup in the message renders as styled text; a null msg
        // becomes empty.
        holder.msg.text = Html.fromHtml(item.msg.orEmpty())
    }
}

/** Stand-in for the feed ad of an ad message: a plain placeholder bubble. */
class LeftAdItemBinder : LeftItemBinder<MessageLeftADBean>() {
    override fun onBindViewHolder(holder: LeftHolder, item: MessageLeftADBean) {
        holder.bind(item.name, item.touxiang, false)
        // A null msg falls back to the ad placeholder string.
        holder.msg.text = item.msg ?: holder.itemView.context.getString(R.string.chat_group_ad)
    }
}

/** A red envelope: money and status; in group 3 an untaken red counts its expire seconds down. */
class LeftRedEnvelopeItemBinder(private val listener: OnRedEnvelopeListener) :
    LeftItemBinder<MessageLeftRedEnvelopeBean>() {

    override fun onBindViewHolder(holder: LeftHolder, item: MessageLeftRedEnvelopeBean) {
        holder.bind(item.name, item.touxiang, true)
        holder.redMoney.text = item.msg ?: holder.itemView.context.getString(R.string.chat_group_red_title)
        // Each bind replaces the click listener, so a recycled row reports the bean bound now.
        holder.red.setOnClickListener { listener.openRedEnvelope(item) }
        // Cancels the previous red's pending tick before making a new one; otherwise two ticks
        // could write into the same status view.
        holder.redStatus.removeCallbacks(holder.tick)
        holder.tick = object : Runnable {
            override fun run() {
                // Recomputed on each tick; counting needs group 3, status 1 and a positive expire.
                // Group 3, status 1 and expire 12 shows the 12-second label and reposts, while
                // status 1 in group 1 shows the take label.
                val counting = item.group_type == 3 && item.hb_status == 1 && (item.expire ?: 0) > 0
                holder.redStatus.text = when (item.hb_status) {
                    2 -> "已领取 ${item.money.orEmpty()}元"
                    3 -> "已过期"
                    4 -> "已失效"
                    5 -> "已领完"
                    else -> if (counting) "${item.expire}秒后结束" else "领取红包"
                }
                // Reposts itself after 1000 ms while counting; once the bean no longer qualifies,
                // the chain stops.
                if (counting) holder.redStatus.postDelayed(this, 1000L)
            }
        }
        // Runs the first tick at once, so the status text is set during bind.
        holder.tick?.run()
    }
}

class RightTextItemBinder : ItemViewBinder<MessageRightTextBean, RightTextItemBinder.Holder>() {
    /**
     * Wraps the generated binding of the right-side text row.
     */
    class Holder(val binding: ChatGroupRightTextViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder =
        Holder(ChatGroupRightTextViewBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: Holder, item: MessageRightTextBean) {
        /**
         * executePendingBindings applies the item now rather than on the next frame, so a recycled
         * row never flashes the previous message.
         */
        holder.binding.setMessageRight(item)
        holder.binding.executePendingBindings()
    }
}
