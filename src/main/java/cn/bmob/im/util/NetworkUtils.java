/*
 * Asks Android's ConnectivityManager for the active network and reports whether it is available,
 * Wi-Fi or mobile data. Each call reads the current state afresh, and all three checks give false
 * when there is no active network.
 */
package cn.bmob.im.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo netWorkInfo = getActiveNetworkInfo(context);
        if (netWorkInfo != null) {
            // An active network can still report that it is not available, so presence alone is
            // not enough.
            return netWorkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 判断当前网络是否是WIFI
     */
    public static boolean isWifi(Context context) {
        NetworkInfo netWorkInfo = getActiveNetworkInfo(context);
        // Other transports, such as Ethernet, make both isWifi and isMobile false.
        return netWorkInfo != null && netWorkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 判断当前网络是否是移动数据网络
     */
    public static boolean isMobile(Context context) {
        NetworkInfo netWorkInfo = getActiveNetworkInfo(context);
        return netWorkInfo != null && netWorkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Reading active network info requires the ACCESS_NETWORK_STATE permission in the app
     * manifest.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives null when nothing is connected, which is why each caller checks for null.
        return connectivityManager.getActiveNetworkInfo();
    }
}
