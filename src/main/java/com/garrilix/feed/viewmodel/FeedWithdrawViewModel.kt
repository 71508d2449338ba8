/*
 * Requests the withdrawal options and posts the server's page bean to page. No failure callback is
 * passed, so page is written only on success.
 */
package com.garrilix.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.garrilix.common.bean.WithdrawPageBean
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT

/** 提现页：余额和服务端的提现档位 */
class FeedWithdrawViewModel : WithdrawBaseViewModel() {

    val page = MutableLiveData<WithdrawPageBean>()

    fun requestOptions() {
        RequestManager.create(this).withdrawOptions(RequestManagerFailKT({ page.value = it }))
    }
}
