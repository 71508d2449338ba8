/*
 * Runs one lottery draw on the server. A success posts the draw to drawResult; a failure toasts
 * the error and posts null, so observers tell the two apart by null.
 */
package com.garrilix.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.garrilix.common.bean.LotteryDrawBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT

class NineLotteryViewModel : WithdrawBaseViewModel() {

    // The server's draw; null after a failed request.
    val drawResult = MutableLiveData<LotteryDrawBean?>()

    fun draw() {
        RequestManager.create(this).lotteryDraw(RequestManagerFailKT<LotteryDrawBean>({
            drawResult.value = it
        }, {
            ToastHelper.show(it.errMsg)
            drawResult.value = null
        }))
    }
}
