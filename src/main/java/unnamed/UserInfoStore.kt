/*
 * One shared instance stores the user name and avatar under fixed SpCache keys; a null setter
 * argument removes the key, so the getters fall back to SpCache's default.
 */
package unnamed

/** The user's name and avatar, kept in SpCache. */
class UserInfoStore private constructor() {
    fun setName(name: String?) = SpCache.putString("user_name", name)

    fun setAvatar(avatar: String?) = SpCache.putString("user_avatar", avatar)

    fun getNickName() = SpCache.getString("user_name")

    fun getAvatar() = SpCache.getString("user_avatar")

    companion object {
        private val store = UserInfoStore()

        @JvmStatic
        fun getInstance() = store
    }
}
