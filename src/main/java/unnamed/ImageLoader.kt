/*
 * Wraps Glide loads into an ImageView: a plain load, a load with a placeholder, and a placeholder
 * load with rounded corners whose dp radius DeviceUtil turns into pixels. Glide.with(view) ties a
 * request to the view's lifecycle, while loadIcon ties it to the given context.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

object ImageLoader {
    @JvmStatic
    fun loadIcon(context: Context, url: String, view: ImageView) {
        Glide.with(context).load(url).into(view)
    }

    @JvmStatic
    fun loadImageWithPlaceholder(view: ImageView, url: String?, placeholder: Drawable?) {
        Glide.with(view).load(url).placeholder(placeholder).into(view)
    }

    /** radiusDp rounds the corners. */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, placeholder: Drawable?, radiusDp: Int) {
        Glide.with(view).load(url).placeholder(placeholder)
            .transform(RoundedCorners(DeviceUtil.dpToPx(view.context, radiusDp.toFloat()))).into(view)
    }
}
