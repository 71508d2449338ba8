package unnamed

/** The signed-in account; its token comes with the app config. */
class AccountHelper private constructor() {
    var token: String? = null

    companion object {
        private val helper = AccountHelper()

        @JvmStatic
        fun getInstance() = helper
    }
}
