package app.packageinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * class for accessing system services
 */
public final class SystemServices {

    /**
     * @param context Context
     * @return ConnectivityManager instance
     * @throws UnsupportedOperationException if ACCESS_NETWORK_STATE is not granted
     *                                       or unable to get ConnectivityManager
     */
    public static ConnectivityManager getConnectivityManager(Context context)
            throws UnsupportedOperationException {
        // The permission is checked before the service is fetched. A missing permission or a
        // missing service both throw the unchecked UnsupportedOperationException, so callers must
        // catch it.
        if (!PackageUtils.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            throw new UnsupportedOperationException("Missing permission ACCESS_NETWORK_STATE");
        }

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            throw new UnsupportedOperationException(
                    "Unable to get ConnectivityManager");
        }
        return connectivityManager;
    }

    /**
     * @param context Context
     * @return TelephonyManager instance
     * @throws UnsupportedOperationException if unable to get TelephonyManager
     */
    public static TelephonyManager getTelephonyManager(Context context)
            throws UnsupportedOperationException {
        // No permission is checked here. Only a null service throws.
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(
                        Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            throw new UnsupportedOperationException(
                    "Cannot retrieve TelephonyManager");
        }
        return telephonyManager;
    }

    /**
     * @param context Context
     * @return WifiManager instance
     * @throws UnsupportedOperationException if ACCESS_WIFI_STATE is not granted
     *                                       or unable to get WifiManager
     */
    public static WifiManager getWifiManager(Context context)
            throws UnsupportedOperationException {
        if (!PackageUtils.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            throw new UnsupportedOperationException("Missing permission ACCESS_WIFI_STATE");
        }

        // The application context is used so the WifiManager does not keep a shorter-lived context
        // alive.
        WifiManager wifiManager =
                (WifiManager) context.getApplicationContext().
                        getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            throw new UnsupportedOperationException("Unable to get WifiManager");
        }
        return wifiManager;
    }
}
