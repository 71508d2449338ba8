/*
 * Rate-limits repeated actions and tracks validity windows, using static millisecond timestamps
 * compared with System.currentTimeMillis(). Each action kind has its own timestamp, so kinds never
 * block one another. The throttle methods pass only when more than a fixed gap has passed since
 * their own last pass, and they record the time only on a pass. The cache-validity methods refresh
 * their timestamp on every call and pass when the previous call was under 30 minutes ago. All
 * state is process-wide, and no method resets it.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

/**
 * 点击工具类
 */
public class ClickUtil {

    /**
     * 点击时间
     */
    private static long lastClickTime = 0;

    /**
     * 激励奖励视频 请求时间
     */
    private static long lastRewardActivationTime = 0;

    /**
     * 全屏奖励视频 请求时间
     */
    private static long lastFullVideoActivationTime = 0;

    /**
     * Dobber点击时间
     */
    private static long lastDobberClickTime = 0;

    /**
     * 连续点击 时间
     */
    private static long lastEnableClickTime = 0;
    /**
     * Key of the last pass of enableClickWithKey; only that method reads or writes it, together
     * with lastEnableClickTime.
     */
    private static String lastClickKey = "";

    /**
     * 激励视频 缓存时间
     */
    private static long lastRewardCacheTime = 0;

    /**
     * 全屏视频 缓存时间
     */
    private static long lastFullScreenCacheTime = 0;

    /**
     * 全屏视频 缓存时间
     */
    private static long lastFullScreenVideoCacheTime = 0;

    /**
     * 弹窗展示时间
     */
    private static long lastShowDialogTime;
    /**
     * BestAdVideo 点击时间
     */
    private static long lastBestAdVideoTime;

    /**
     * 新用户弹窗展示时间
     */
    private static long lastNewUserDialogTime;

    /**
     * Passes when more than 700 ms have passed since the last pass. A blocked call leaves
     * lastClickTime alone, so the window runs from the last pass, not the last tap: pass at 0,
     * blocked at 700, pass at 701. The first call after start passes because the field starts at
     * 0.
     */
    public static boolean enableClick() {
        long currentTime = System.currentTimeMillis();
        LogUtil.d("ClickUtil", "enableClick  currentTime - showDialogTime   ==  " + (currentTime - lastClickTime));
        if ((currentTime - lastClickTime) > 700) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * Same scheme with a 5000 ms gap and its own timestamp, so a request at 0 blocks the next
     * reward request until after 5000, while full-screen requests stay unaffected.
     */
    public static boolean activationRewardVideo() {
        long currentTime = System.currentTimeMillis();
        LogUtil.d("ClickUtil", "activationRewardVideo  currentTime - showDialogTime==" + (currentTime - lastRewardActivationTime));
        if ((currentTime - lastRewardActivationTime) > 5000) {
            lastRewardActivationTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * Own 5000 ms window, independent of activationRewardVideo.
     */
    public static boolean activationFullVideo() {
        long currentTime = System.currentTimeMillis();
        LogUtil.d("ClickUtil", "activationFullVideo  currentTime - showDialogTime==" + (currentTime - lastFullVideoActivationTime));
        if ((currentTime - lastFullVideoActivationTime) > 5000) {
            lastFullVideoActivationTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * 1000 ms gap on lastShowDialogTime, which no other method touches.
     */
    public static boolean enableShowDialog() {
        long currentTime = System.currentTimeMillis();
        Log.e("ClickUtil", "enableShowDialog  currentTime - showDialogTime   nn ==" + (currentTime - lastShowDialogTime));
        if ((currentTime - lastShowDialogTime) > 1000) {
            lastShowDialogTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * 800 ms gap on its own timestamp.
     */
    public static boolean enableDobberClick() {
        long currentTime = System.currentTimeMillis();
        LogUtil.d("ClickUtil", "enableDobberClick5  currentTime - showDialogTime==" + (currentTime - lastDobberClickTime));
        if ((currentTime - lastDobberClickTime) > 800) {
            lastDobberClickTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * 1000 ms gap on its own timestamp.
     */
    public static boolean enableBestAdVideo() {
        long currentTime = System.currentTimeMillis();
        LogUtil.d("ClickUtil", "enableBestAdVideo  currentTime - showDialogTime==" + (currentTime - lastBestAdVideoTime));
        if ((currentTime - lastBestAdVideoTime) > 1000) {
            lastBestAdVideoTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * 800 ms gap, independent of enableShowDialog.
     */
    public static boolean enableShowNewUserDialog() {
        long currentTime = System.currentTimeMillis();
        LogUtil.d("ClickUtil", "enableShowNewUserDialog  currentTime - showDialogTime==" + (currentTime - lastNewUserDialogTime));
        if ((currentTime - lastNewUserDialogTime) > 800) {
            lastNewUserDialogTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * Sliding 30-minute window (30*60*1000 = 1,800,000 ms) measured between consecutive calls. The
     * first call after start returns false because the timestamp begins at 0. Calls at 0, 29 and
     * 58 minutes then return false, true, true, and a call 31 minutes after the previous one
     * returns false.
     */
    public static boolean isTTFullScreenVideoCacheValid() {
        long currentTime = System.currentTimeMillis();
        LogUtil.d( "FullScreenVideoPresenter", "isTTFullScreeVideo cache Valid time = " + (currentTime - lastFullScreenVideoCacheTime));
        if ((currentTime - lastFullScreenVideoCacheTime) < 30 * 60 * 1000L) {
            lastFullScreenVideoCacheTime = currentTime;
            LogUtil.d( "FullScreenVideoPresenter", "isTTFullScreeVideo cache Valid = true");
            return true;
        }
        // The timestamp is refreshed on the failing path too, so a false result starts a new
        // window and the next call within 30 minutes returns true.
        lastFullScreenVideoCacheTime = currentTime;
        LogUtil.d( "FullScreenVideoPresenter", "isTTFullScreeVideo cache Valid = false");
        return false;
    }

    /**
     * Same sliding window as isTTFullScreenVideoCacheValid but on lastFullScreenCacheTime, so the
     * two checks don't affect each other.
     */
    public static boolean isTTFullScreenCacheValid() {
        long currentTime = System.currentTimeMillis();
        LogUtil.d( "FullScreenPresenter", "isTTFullScreeVideo cache Valid time = " + (currentTime - lastFullScreenCacheTime));
        if ((currentTime - lastFullScreenCacheTime) < 30 * 60 * 1000L) {
            lastFullScreenCacheTime = currentTime;
            LogUtil.d( "FullScreenPresenter", "isTTFullScreeVideo cache Valid = true");
            return true;
        }
        lastFullScreenCacheTime = currentTime;
        LogUtil.d( "FullScreenPresenter", "isTTFullScreeVideo cache Valid = false");
        return false;
    }

    /**
     * 是否在缓存有效期（30分钟）内，每次调用都会刷新时间
     *
     * @return true：距上次调用未超过30分钟。false：超时
     */
    public static boolean isTTRewardVideoCacheValid() {
        long currentTime = System.currentTimeMillis();
        LogUtil.d( "RewardVideoPresenter", "isTTRewardVideo cache Valid time = " + (currentTime - lastRewardCacheTime));
        // The comparison is strict: exactly 1,800,000 ms since the last call already counts as
        // expired.
        if ((currentTime - lastRewardCacheTime) < 30 * 60 * 1000L) {
            lastRewardCacheTime = currentTime;
            LogUtil.d( "RewardVideoPresenter", "isTTRewardVideo cache Valid = true");
            return true;
        }
        lastRewardCacheTime = currentTime;
        LogUtil.d( "RewardVideoPresenter", "isTTRewardVideo cache Valid = false");
        return false;
    }

    /**
     * timeGap is in ms, and every call inside the gap restarts it. Inside the gap, a key different
     * from lastClickKey still passes and becomes the new key. A pass after the gap also stores its
     * key. With a gap of 500, key A passes at 0 and is blocked at 100.
     */
    public static boolean enableClickWithKey(String clickKey, int timeGap) {
        long currentTime = System.currentTimeMillis();
        LogUtil.d("ClickUtil", "enableClick  currentTime - enableClick== " + (currentTime - lastEnableClickTime));
        if ((currentTime - lastEnableClickTime) > timeGap) {
            lastEnableClickTime = currentTime;
            lastClickKey = clickKey;
            return true;
        } else {
            // Refreshing on a blocked call keeps a steady stream of same-key calls blocked: with a
            // gap of 500, key A at 0, 400 and 800 gives true, false, false.
            lastEnableClickTime = currentTime;
            // TextUtils.equals treats two nulls as equal, so repeated null keys are blocked like
            // any other repeated key.
            if (!TextUtils.equals(lastClickKey, clickKey)) {
                lastClickKey = clickKey;
                return true;
            }
        }
        return false;
    }
}
