/*
 * Loads two kinds of server data for a settings screen through RequestManager and publishes each
 * into its own LiveData. The version check posts its result to updateInfoLiveData. The settings
 * request posts to userSettingLiveData and also copies selected about-list URLs into SpCache.
 */
package com.garrilix.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.bean.UserSettingModel
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.ResultCallback
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.SpCache

class UserSettingViewModel : BaseViewModel() {
    val userSettingLiveData = MutableLiveData<UserSettingModel.Result>()


    /**
     * private set stops callers from swapping the LiveData object, but its value stays writable
     * through the MutableLiveData type.
     */
    var updateInfoLiveData = MutableLiveData<UpdateInfoBean>()
        private set

    /**
     * 获取新版本信息
     */
    fun requestNewVersion(version: String) {
        RequestManager.create(this).requestVersion(version, true, ResultCallback {
            updateInfoLiveData.value = it
        })
    }


    /**
     * 获取用户设置
     */
    fun requestUserSetting() {
        RequestManager.create(this).requestSetting(ResultCallback {
            // A null result is dropped, so observers keep the previous value and SpCache is left
            // untouched.
            if (it == null) return@ResultCallback
            userSettingLiveData.value = it
            val aboutCount = it.aboutList?.size ?: 0
            // Each about entry is checked by id: ids 7, 5 and 9 have their URL stored under a
            // fixed SpCache key, a missing URL is stored as an empty string, and other ids are
            // ignored. If two entries share an id, the later one wins.
            for (i in 0 until aboutCount) {
                val id = it.aboutList?.get(i)?.id
                if (id == 7) {
                    SpCache.put("第三方SDK列表", it.aboutList?.get(i)?.url ?: "")
                } else if (id == 5) {
                    SpCache.put("用户协议", it.aboutList?.get(i)?.url ?: "")
                } else if (id == 9) {
                    SpCache.put("注销", it.aboutList?.get(i)?.url ?: "")
                }
            }
        })

    }
}
