/*
 * Requests a random coin reward for a type and a scene string, and splits the outcome into two
 * LiveData streams. Success fills withdrawCoinLiveData and failure sets requestFailLiveData to
 * true; views reach both only through the getters.
 */
package com.garrilix.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.tx.WithdrawCoinBean
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

open class YunDongCoinViewModel : BaseViewModel() {


    private var withdrawCoinLiveData = MutableLiveData<WithdrawCoinBean>()


    private var requestFailLiveData = MutableLiveData<Boolean>()

    fun getRequestFailLiveData(): MutableLiveData<Boolean> {
        return requestFailLiveData
    }


    fun requestRandomCoin(type: Int, changjing: String) {
        RequestManager.create(this).requestRandomCoin(type, changjing, RequestManagerFailKT<WithdrawCoinBean>({
            withdrawCoinLiveData.value = it
        }, {
            // The flag is only ever set to true; nothing here resets it.
            requestFailLiveData.value = true
        }))
    }

    fun getWithdrawCoinLiveData(): MutableLiveData<WithdrawCoinBean> {
        return withdrawCoinLiveData
    }
}
