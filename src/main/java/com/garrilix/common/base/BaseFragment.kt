package com.garrilix.common.base

import androidx.fragment.app.Fragment

/** Fragment that sets up its own immersion bar and hears when it becomes visible or hidden. */
abstract class BaseFragment : Fragment() {

    abstract fun initImmersionBar()

    abstract fun onVisible()

    abstract fun onInvisible()

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    override fun onPause() {
        super.onPause()
        onInvisible()
    }
}
