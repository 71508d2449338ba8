package com.garrilix.feed.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.feed.ui.fragment.MessageAuthFragment

/** The SMS verification page; the intent's extras (position) become the fragment's arguments. */
class MessageAuthActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val fragment = MessageAuthFragment.newInstance().apply { arguments = intent.extras }
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }
}
