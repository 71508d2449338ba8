/*
 * Checks device-info helpers under Robolectric on a 360×640 dp xxhdpi screen, where the density is
 * 3. The Android ID and IMEI lookups should prefer a static in-memory value, then the SpCache
 * entry, then the system, and should store what the system returns in SpCache. IMEI should be
 * readable only at SDK 28 or lower with READ_PHONE_STATE granted. Below SDK 23, the MAC address
 * should come from WifiManager, upper-cased and without colons, with the placeholder address
 * giving empty. The static memory fields are blanked before each test, and SDK_INT is reset after
 * each one.
 */
package unnamed

import android.Manifest
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.garrilix.common.app.MainApp
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class DeviceUtilTest {
    private val app get() = MainApp.app
    /**
     * SDK_INT is a static final field, so it is overwritten by reflection to let one JVM act as
     * several API levels.
     */
    private fun setSdk(v: Int) = ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", v)

    @Before
    fun clearMemory() {
        for (f in listOf("androidId", "imei", "imei1", "macAddress", "macAddressRaw"))
            ReflectionHelpers.setStaticField(DeviceUtil::class.java, f, "")
    }

    @After
    fun restoreSdk() = setSdk(35)

    @Test
    fun screenSizeAndUnitConversions() {
        // At density 3, 360 dp gives 1080 px and 640 dp gives 1920 px.
        assertEquals(1080, DeviceUtil.getScreenWidthPixels(app))
        assertEquals(1920, DeviceUtil.getScreenHeightPixels(app))
        assertEquals(360, DeviceUtil.getScreenWidthDp(app))
        // 1.3 dp × 3 = 3.9 px, and the expected 4 shows the result is rounded, not truncated.
        assertEquals(4, DeviceUtil.dpToPx(app, 1.3f))
        // 10 is expected to give 30, a factor of 3 on this screen.
        assertEquals(30, DeviceUtil.dpToSp(app, 10f))
    }

    @Test
    fun androidIdFromMemoryThenSpCacheThenSettings() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "sys-id")
        SpCache.putString("KEY_ANDEOID_ID", "sp-id")
        // With memory blank, the SpCache entry wins over Settings.Secure.
        assertEquals("sp-id", DeviceUtil.getAndroidId())
        SpCache.putString("KEY_ANDEOID_ID", "")
        // The previous call filled the static field, so blanking SpCache changes nothing.
        assertEquals("sp-id", DeviceUtil.getAndroidId())
        DeviceUtil.androidId = ""
        assertEquals("sys-id", DeviceUtil.getAndroidId())
        assertEquals("sys-id", SpCache.getString("KEY_ANDEOID_ID"))
    }

    @Test
    fun imeiOnlyUpToSdk28WithPermission() {
        val tm = shadowOf(app.getSystemService(TelephonyManager::class.java))
        tm.setDeviceId("imei-x"); tm.setImei(1, "imei-1")
        SpCache.putString("KEY_IMEI", "cached")
        // The SDK has not yet been lowered and no permission is granted, so the result is empty
        // despite the cached value.
        assertEquals("", DeviceUtil.getImei())
        setSdk(28)
        // SDK 28 alone is not enough without READ_PHONE_STATE.
        assertEquals("", DeviceUtil.getImei())
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // With both conditions met, the SpCache value wins over the telephony device ID.
        assertEquals("cached", DeviceUtil.getImei())
        SpCache.putString("KEY_IMEI", ""); DeviceUtil.imei = ""
        assertEquals("imei-x", DeviceUtil.getImei())
        assertEquals("imei-x", SpCache.getString("KEY_IMEI"))
        // Each slot is looked up and cached under its own key.
        assertEquals("imei-1", DeviceUtil.getImeiBySlot(1))
        assertEquals("imei-1", SpCache.getString("KEY_IMEI_1"))
    }

    @Test
    fun macBelowSdk23FromWifiKeptWithoutColonsUnlessPlaceholder() {
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE)
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(info)
        setSdk(22)
        assertEquals("AABBCCDDEEFF", DeviceUtil.fetchMacAddress(app))
        // Memory is blanked again so that getMacAddress has to look the value up afresh.
        clearMemory()
        assertEquals("AABBCCDDEEFF", DeviceUtil.getMacAddress())
        // This variant keeps the colon form, upper-cased.
        assertEquals("AA:BB:CC:DD:EE:FF", DeviceUtil.getMacAddressY())
        shadowOf(info).setMacAddress("02:00:00:00:00:00")
        // The 02:00:00:00:00:00 placeholder gives empty, and the value stored earlier in SpCache
        // is left as it was.
        assertEquals("", DeviceUtil.fetchMacAddress(app))
        assertEquals("AABBCCDDEEFF", SpCache.getString("KEY_MAC_ADDRESS"))
    }
}
