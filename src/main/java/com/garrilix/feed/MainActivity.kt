/*
 * Requests the config once on a fresh start and puts FeedHomeFragment into fl_container when
 * either callback arrives.
 */
package com.garrilix.feed

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.network.CommonRequest
import com.garrilix.feed.ui.fragment.FeedHomeFragment

/** The start: loads the app config, then shows the home page (also when the config fails to load). */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // After recreation the fragment manager restores the home fragment itself, so neither the
        // request nor the replace runs again.
        if (savedInstanceState != null) return
        CommonRequest().request(object : CommonRequest.Callback<Any> {
            override fun onSuccess(data: Any?, code: Int, msg: String) = showHome()

            override fun onError(isNetError: Boolean, code: Int, msg: String) = showHome()
        })
    }

    private fun showHome() {
        // A callback can arrive after the activity closed or saved its state, when commit would
        // throw.
        if (isFinishing || isDestroyed || supportFragmentManager.isStateSaved) return
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, FeedHomeFragment()).commit()
    }
}
