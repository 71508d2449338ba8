/*
 * Supplies screen sizes and unit conversions from the display metrics, and reads device
 * identifiers: Wi-Fi MAC address, Android ID and IMEI. Each identifier is held in a public static
 * field and persisted through SpCache under a fixed key. The getters check memory first, then
 * SpCache, and only then the system, writing what they obtain back. getMacAddress and
 * getMacAddressY only read caches; fetchMacAddress must run first, choosing a source by API level
 * and saving a colon form and a colon-free form. IMEI lookups give an empty string above API 28 or
 * without READ_PHONE_STATE.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.garrilix.common.app.MainApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 设备相关工具类
 */
public class DeviceUtil {

    /**
     * IMEI for slot values other than 0, backed by KEY_IMEI_1; empty means not loaded yet.
     */
    public static String imei1 = "";
    /**
     * MAC as obtained from its source, with colons; backed by KEY_MAC_ADDRESS_Y.
     */
    public static String macAddressRaw = "";

    /**
     * IMEI from getDeviceId, backed by KEY_IMEI.
     */
    public static String imei = "";

    /**
     * Colon-free MAC, backed by KEY_MAC_ADDRESS.
     */
    public static String macAddress = "";

    /**
     * IMEI for slot 0, backed by KEY_IMEI_0.
     */
    public static String imei0 = "";
    /**
     * Android ID, backed by KEY_ANDEOID_ID.
     */
    public static String androidId = "";

    /**
     * Pixel width divided by density, rounded half up: 1440 px at density 3.5 gives 411.4 + 0.5,
     * truncated to 411. A non-positive density counts as 1, and a missing window manager leaves
     * the metrics at 0, giving 0.
     */
    public static int getScreenWidthDp(Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return (int) (dm.widthPixels / (scale <= 0.0f ? 1.0f : scale) + 0.5f);
    }


    /**
     * Raw pixel width of the default display; 0 if no window manager is available.
     */
    public static int getScreenWidthPixels(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels;
    }

    /**
     * 从 /sys/class/net/wlan0/address 读取MAC地址，失败时返回 null
     */
    private static String readMacFromFile() {
        String str = null;
        // try-with-resources closes the reader. Only the first line is returned, exactly as
        // written in the file, so its letter case is kept.
        try (BufferedReader input = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
            str = input.readLine();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return str;
    }

    /**
     * Scales by scaledDensity, which follows the user's font-size setting, and rounds: 14 at
     * scaledDensity 3.0 gives 42.
     */
    public static int dpToSp(Context context, float dpValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (dpValue * fontScale + 0.5f);
    }

    /**
     * 16 dp at density 2.75 gives 44 + 0.5, truncated to 44. Any exception, such as from a null
     * context, falls back to the value truncated without scaling.
     */
    public static int dpToPx(Context context, float dp) {
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dp * scale + 0.5f);
        } catch (Exception e) {
            return (int) dp;
        }
    }

    /**
     * 0 when no window manager is available.
     */
    public static int getScreenHeightPixels(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.heightPixels;
    }

    /**
     * Returns null for a null context, a missing Wi-Fi service, or a connection-info call that
     * throws or yields nothing; otherwise the reported address, upper-cased when non-empty.
     */
    private static String getWifiMacAddress(Context context) {
        if (context == null) {
            return null;
        }
        String mac = null;

        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return null;
        }
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {

        }
        if (info == null) {
            return null;
        }
        mac = info.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            // Locale.ENGLISH keeps the upper-casing independent of the device locale.
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    /**
     * Never reads hardware. It only returns the colon-free value that fetchMacAddress stored under
     * KEY_MAC_ADDRESS, and stays empty until then.
     */
    public static String getMacAddress() {
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = SpCache.getString("KEY_MAC_ADDRESS", "");
        }
        return macAddress;
    }

    /**
     * Memory first, then SpCache, then Settings.Secure. The system value is written to SpCache as
     * obtained, and a null result is returned as an empty string.
     */
    public static String getAndroidId() {
        if (!TextUtils.isEmpty(androidId)) {
            LogUtil.d("DeviceUtil", "Use cache mAndroidId = " + androidId);
            return androidId;
        }
        DeviceUtil.androidId = SpCache.getString("KEY_ANDEOID_ID", "");
        if (!TextUtils.isEmpty(androidId)) {
            LogUtil.d("DeviceUtil", "Use cache mAndroidId = " + androidId);
            return androidId;
        }
        try {
            DeviceUtil.androidId = Settings.Secure.getString(
                    MainApp.app.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            SpCache.putString("KEY_ANDEOID_ID", androidId);
            LogUtil.d("DeviceUtil", "mAndroidId = " + androidId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId != null ? androidId : "";
    }

    /**
     * 通过 wlan0 网卡接口获取MAC地址
     */
    private static String getMacFromNetworkInterface() {
        // Returns the address of the first interface whose name is wlan0 in any case, as
        // colon-separated upper-case hex pairs; null if there is no such interface, it has no
        // hardware address, or enumeration throws.
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            LogUtil.i("DeviceUtil", "all:" + all.size());
            for (NetworkInterface nif : all) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return null;
                    }
                    LogUtil.i("DeviceUtil", "macBytes:" + macBytes.length + "," + nif.getName());

                    StringBuilder mac = new StringBuilder();
                    for (byte b : macBytes) {
                        // %02X on a Byte prints it unsigned, so (byte)0xAB becomes "AB". Each pair
                        // gets a trailing colon: bytes 0A 1B build "0A:1B:".
                        mac.append(String.format("%02X:", b));
                    }

                    // Drops the last colon, giving "0A:1B"; an empty address stays empty.
                    if (mac.length() > 0) {
                        mac.deleteCharAt(mac.length() - 1);
                    }
                    return mac.toString();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Colon form saved by fetchMacAddress; like getMacAddress it only reads caches.
     */
    public static String getMacAddressY() {
        if (TextUtils.isEmpty(macAddressRaw)) {
            macAddressRaw = SpCache.getString("KEY_MAC_ADDRESS_Y", "");
        }
        return macAddressRaw;
    }

    /**
     * Source by API level: WifiManager below 23, the sysfs file at exactly 23, and the wlan0
     * interface from 24 up. If no address is found, or the colon-free form is rejected, it returns
     * "" and leaves the previous colon-free cache unchanged.
     */
    public static String fetchMacAddress(Context context) {
        String macAddress = null;
        int buildVer = Build.VERSION.SDK_INT;
        if (buildVer < 23) {//android 6.0以前
            macAddress = getWifiMacAddress(context);
            if (macAddress != null) {
                LogUtil.i("DeviceUtil", "android 5.0以前的方式获取mac " + macAddress);
                // The colon form is cached before the check below, so it is saved even when the
                // colon-free form is then rejected.
                macAddressRaw = macAddress;
                SpCache.putString("KEY_MAC_ADDRESS_Y", macAddress);
                // Example: "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
                macAddress = macAddress.replaceAll(":", "");
                // The comparison ignores case, so upper- and lower-case sources are treated alike.
                if (!macAddress.equalsIgnoreCase("020000000000")) {
                    SpCache.putString("KEY_MAC_ADDRESS", macAddress);
                    DeviceUtil.macAddress = macAddress;
                    return macAddress;
                }
            }
        } else if (buildVer >= 23 && buildVer < 24) {//android 6.0
            // The file's contents are not upper-cased, so both stored forms keep the file's letter
            // case.
            macAddress = readMacFromFile();
            if (macAddress != null) {
                LogUtil.i("DeviceUtil", "android 6~7 的方式获取的mac " + macAddress);
                macAddressRaw = macAddress;
                SpCache.putString("KEY_MAC_ADDRESS_Y", macAddress);
                macAddress = macAddress.replaceAll(":", "");
                if (!macAddress.equalsIgnoreCase("020000000000")) {
                    DeviceUtil.macAddress = macAddress;
                    SpCache.putString("KEY_MAC_ADDRESS", macAddress);
                    return macAddress;
                }
            }
        } else if (buildVer >= 24) {//android 7以上
            macAddress = getMacFromNetworkInterface();
            if (macAddress != null) {
                LogUtil.i("DeviceUtil", "android 7以后 的方式获取的mac " + macAddress);
                macAddressRaw = macAddress;
                SpCache.putString("KEY_MAC_ADDRESS_Y", macAddress);
                macAddress = macAddress.replaceAll(":", "");
                if (!macAddress.equalsIgnoreCase("020000000000")) {
                    DeviceUtil.macAddress = macAddress;
                    SpCache.putString("KEY_MAC_ADDRESS", macAddress);
                    LogUtil.i("DeviceUtil", "获取的mac " + macAddress);
                    return macAddress;
                }
            }
        }
        LogUtil.i("DeviceUtil", "没有获取到MAC");
        return "";
    }

    /**
     * Same conversion as getScreenWidthDp, applied to the height.
     */
    public static int getScreenHeightDp(Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return (int) (dm.heightPixels / (scale <= 0.0f ? 1.0f : scale) + 0.5f);

    }

    /**
     * 没开通读取手机状态权限时直接返回空
     *
     * @param slot 0 或者 1
     */
    @SuppressLint("MissingPermission")
    public static String getImeiBySlot(int slot) {
        // Checked before the caches, so above API 28 even a cached IMEI is not returned.
        if (Build.VERSION.SDK_INT > 28) {
            return "";
        }

        // The permission is also checked before the caches, so a cached value is withheld once the
        // permission is gone.
        if (ContextCompat.checkSelfPermission(MainApp.app.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.d("DeviceUtil", "没有权限获取 imei");
            return "";
        }

        // Slot 0 uses imei0 and KEY_IMEI_0; every other slot value uses imei1 and KEY_IMEI_1 but
        // still passes its own number to the system call.
        if (slot == 0) {
            if (!TextUtils.isEmpty(imei0)) {
                LogUtil.d("DeviceUtil", "Use cache mImei0 = " + imei0);
                return imei0;
            }
            imei0 = SpCache.getString("KEY_IMEI_0", "");
            if (!TextUtils.isEmpty(imei0)) {
                LogUtil.d("DeviceUtil", "Use cache mImei0 = " + imei0);
                return imei0;
            }
            try {
                TelephonyManager tm = (TelephonyManager) MainApp.app.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                // getImei(int) is called through reflection; if it can't be found or invoked, the
                // exception is caught and the method ends with "".
                Method method = tm.getClass().getMethod("getImei", int.class);
                // A null or empty result is kept in memory but not saved, so the next call tries
                // SpCache and the system again.
                imei0 = (String) method.invoke(tm, slot);
                LogUtil.d("DeviceUtil", "imei_0 = " + imei0);
                if (!TextUtils.isEmpty(imei0)) {
                    SpCache.putString("KEY_IMEI_0", imei0);
                    return imei0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("DeviceUtil", "getIMEI error : " + e.getMessage());
            }
        } else {
            if (!TextUtils.isEmpty(imei1)) {
                LogUtil.d("DeviceUtil", "Use cache mImei1 = " + imei1);
                return imei1;
            }
            imei1 = SpCache.getString("KEY_IMEI_1", "");
            if (!TextUtils.isEmpty(imei1)) {
                LogUtil.d("DeviceUtil", "Use cache mImei1 = " + imei1);
                return imei1;
            }
            try {
                TelephonyManager tm = (TelephonyManager) MainApp.app.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                Method method = tm.getClass().getMethod("getImei", int.class);
                imei1 = (String) method.invoke(tm, slot);
                LogUtil.d("DeviceUtil", "imei_1 = " + imei1);
                if (!TextUtils.isEmpty(imei1)) {
                    SpCache.putString("KEY_IMEI_1", imei1);
                    return imei1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("DeviceUtil", "getIMEI error : " + e.getMessage());
            }
        }

        // Every failure returns "".
        return "";
    }

    /**
     * Same API-level and permission gating as getImeiBySlot, then memory, KEY_IMEI and
     * TelephonyManager.getDeviceId(); only a non-empty result is saved to SpCache.
     */
    @SuppressLint("MissingPermission")
    public static String getImei() {
        if (Build.VERSION.SDK_INT > 28) {
            return "";
        }

        if (ContextCompat.checkSelfPermission(MainApp.app.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.d("DeviceUtil", "没有权限获取 imei");
            return "";
        }

        if (!TextUtils.isEmpty(imei)) {
            Log.e("DeviceUtil", "use cache mImei = " + imei);
            return imei;
        }
        imei = SpCache.getString("KEY_IMEI", "");
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        try {
            TelephonyManager tm = (TelephonyManager) MainApp.app.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception from this lookup is caught and the method returns "".
            imei = tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                SpCache.putString("KEY_IMEI", imei);
                Log.e("DeviceUtil", "mImei = " + imei);
                return imei;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
