package com.garrilix.mvvm.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/** Hosts any fragment, named by class in the intent together with its arguments. */
class BaseReplaceFragmentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, intent.getStringExtra(KEY_FRAGMENT)!!)
        fragment.arguments = intent.getBundleExtra(KEY_ARGUMENTS)
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    companion object {
        private const val KEY_FRAGMENT = "fragment_class"
        private const val KEY_ARGUMENTS = "fragment_arguments"

        /** Starts the host for [fragment]; through [launcher] when given, so the caller gets the result. */
        @JvmStatic
        fun startFragment(fragment: Fragment, activity: Activity, launcher: ActivityResultLauncher<Intent>?) {
            val intent = Intent(activity, BaseReplaceFragmentActivity::class.java)
                .putExtra(KEY_FRAGMENT, fragment.javaClass.name)
                .putExtra(KEY_ARGUMENTS, fragment.arguments)
            if (launcher != null) launcher.launch(intent) else activity.startActivity(intent)
        }
    }
}
