// Stand-in for JetpackMvvm (not served by a registry): View visibility shortcuts.
package me.hgj.jetpackmvvm.ext.view

import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}
