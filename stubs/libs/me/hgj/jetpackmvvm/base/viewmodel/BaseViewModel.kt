// Stand-in for JetpackMvvm (not served by a registry): the base of the app's view models.
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
