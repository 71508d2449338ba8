/*
 * Full-screen popup base: once the library has set up the content view, its layout params are
 * replaced with match-parent in both directions.
 */
package com.garrilix.common.base

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lxj.xpopup.core.BasePopupView

/** A popup whose content fills the screen. */
abstract class BaseFullPopupView(context: Context) : BasePopupView(context) {

    override fun initPopupContent() {
        super.initPopupContent()
        // Set after super, so these params replace whatever the base class assigned.
        popupContentView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
