/*
 * Sets a RecyclerView's layout manager and adapter in one call, and turns nested scrolling on or
 * off.
 */
package com.garrilix.mvvm.ext

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.setupRecyclerView(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>, isScrollNested: Boolean) {
    this.layoutManager = layoutManager
    this.adapter = adapter
    isNestedScrollingEnabled = isScrollNested
}
