/*
 * Loads the home page info. refreshData posts a SUCCESS state with the result or an ERROR state
 * with the server message to mainResult. userName, userMoney and hasKefuUrl are never set in this
 * class.
 */
package com.garrilix.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.DDHLMainModel
import com.garrilix.common.network.PageState
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.Status
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class FeedHomeViewModel : BaseViewModel() {
    val mainResult = MutableLiveData<PageState<DDHLMainModel.Result?>>()
    val userName = MutableLiveData<String>()
    val userMoney = MutableLiveData<String>()
    val hasKefuUrl = MutableLiveData<Boolean>()

    /** 首页信息 */
    fun refreshData() {
        // A new request manager is created on each refresh.
        RequestManager.create(this).requestMainInfo(RequestManagerFailKT({
            mainResult.value = PageState(Status.SUCCESS, it)
        }, {
            mainResult.value = PageState(Status.ERROR, null, it.errMsg)
        }))
    }
}
