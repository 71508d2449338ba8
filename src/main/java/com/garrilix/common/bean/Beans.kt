/*
 * Data holders for responses of the home page, update info, user settings, lottery draw, withdraw
 * page and captcha checks. Most fields are nullable and start null, so readers must handle values
 * the response left out. DDHLMainModel and UserSettingModel only serve as namespaces for their
 * nested Result classes.
 */
package com.garrilix.common.bean

import com.common.withdraw.tixian.WithdrawInfoBean

/** Home page data (/api/main). */
class DDHLMainModel {
    class Result {
        var userName: String? = null
        var userMoney: Double? = null
        var userPic: String? = null
        var kefuUrl: String? = null
        var cpadSwitchMrscjrsy: Int? = null
        var hbTxTask: HbTxTask? = null
        var list: List<MyList>? = null

        class HbTxTask {
            var lqNum: Int? = null
            var totalNum: Int? = null
        }

        /** A red-paper list item: the chat group of [type]. */
        class MyList {
            /**
             * Unlike the rest, these start as 0, an empty name and false instead of null.
             */
            var type: Int = 0
            var name: String = ""
            var isClick: Boolean = false
        }
    }
}

class UpdateInfoBean {
    var version: String? = null
    var description: String? = null
    var apk_url: String? = null
    var is_force: Boolean? = null
}

class UserSettingModel {
    class Result {
        var aboutList: List<AboutListBean>? = null

        class AboutListBean {
            var id: Int? = null
            var title: String? = null
            var url: String? = null
        }
    }
}

/** Nine-grid draw: cell [index] 0..8, prize_type 0 miss / 1 cash / 2 coin; a cash prize is paid out through [withdraw]. */
class LotteryDrawBean {
    var index: Int = 0
    var prize_type: Int = 0
    var money: String? = null
    var withdraw: WithdrawInfoBean? = null
}

class WithdrawPageBean {
    var user_money: String? = null
    var list: List<WithdrawInfoBean>? = null
}

class CaptchaVerifyBean {
    var result: Boolean? = null
}

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor on the JVM; the
 * values are read-only once built.
 */
class CaptchaErrorBean(val captcha_verify_out: Boolean? = null, val captcha_verify_out_text: String? = null)
