/*
 * Answers connectivity questions (whether any network, a cellular one or Wi-Fi is usable) and
 * looks up the device's IPv4 address, DNS servers, netmask and MAC address. The boolean checks
 * pick one of three strategies by SDK level: the NetworkCapabilities of the active network from
 * API 23, per-Network NetworkInfo from API 21, and the legacy NetworkInfo array before that.
 * Address lookups chain fallbacks: VPN interfaces, then eth0, then the Wi-Fi connection info, then
 * any up non-virtual interface. Wi-Fi DHCP values arrive as packed ints and are turned into dotted
 * strings by int2ip, while DNS falls back to system properties read by reflection. The only shared
 * state is the cached MAC address.
 */
package com.lanvilio.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * @brief 网络相应的方法的检查
 */

public class NetworkUtils {
    private static final String TAG = "NetworkUtils";
    /**
     * Cached MAC address; while it is empty, getMacAddress asks MacAddressUtil again on every call
     * until a non-empty value is stored.
     */
    private static String macAddress = "";

    /**
     * 网络是否可用
     *
     * @param context
     * @return true:网络可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Stays false unless a branch finds a usable network, so a thrown exception or a null
        // capabilities object both end in false.
        boolean isNetworkAvailable = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                YLog.e(TAG, "isNetworkAvailable ConnectivityManager null");
                return false;
            }
            // getActiveNetwork exists only from API 23, hence the split; older releases scan every
            // network instead of just the default one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
                if (capabilities != null) {
                    boolean isMobileConnected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                    boolean isWifiConnected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                    boolean isEthernetConnected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                    boolean hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    boolean isValidated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                    // Either a known transport with the INTERNET capability, or validation alone,
                    // counts. Example: a validated VPN-only network with no cellular, Wi-Fi or
                    // Ethernet transport still yields true, and Wi-Fi with INTERNET but not yet
                    // validated also yields true.
                    isNetworkAvailable =((isMobileConnected || isWifiConnected || isEthernetConnected) && hasInternet) || isValidated;
                    YLog.i(TAG, "isNetworkAvailable: isMobileConnected=" + isMobileConnected
                            + " isWifiConnected=" + isWifiConnected
                            + " isEthernetConnected=" + isEthernetConnected
                            + " internet=" + hasInternet
                            + " validated=" + isValidated
                            + " isNetworkAvailable=" + isNetworkAvailable);
                    return isNetworkAvailable;
                } else {
                    // Falls through to the final log and returns false, e.g. when there is no
                    // active network.
                    YLog.w(TAG, "isNetworkAvailable: capabilities is null");
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = connectivity.getAllNetworks();
                NetworkInfo networkInfo;
                for (Network network : networks) {
                    networkInfo = connectivity.getNetworkInfo(network);
                    if (null != networkInfo && (networkInfo.isAvailable() && networkInfo.isConnected())) {
                        isNetworkAvailable = true;
                        break;
                    }
                }
            } else {
                // The pre-21 path uses the deprecated array of all NetworkInfo entries; elements
                // may be null, hence the check.
                NetworkInfo[] netWorkInfos = connectivity.getAllNetworkInfo();
                for (NetworkInfo current : netWorkInfos) {
                    if (current != null && current.isConnected()
                            && current.isAvailable()) {
                        isNetworkAvailable = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            YLog.e(TAG, "exception:isNetworkAvailable " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        YLog.i(TAG, "isNetworkAvailable " + isNetworkAvailable);
        return isNetworkAvailable;
    }

    /**
     * 蜂窝网络网络是否可用
     *
     * @param context
     * @return true:网络可用
     */
    public static boolean isUsingMobileNetwork(Context context) {
        // Same three SDK branches as isNetworkAvailable, but narrowed to cellular.
        boolean isUsingMobileNetwork = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                YLog.e(TAG, "isUsingMobileNetwork ConnectivityManager null");
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
                // Requires validation as well as the cellular transport, so a cellular network
                // that is up but not validated reports false here even though isNetworkAvailable
                // may report true.
                if (capabilities != null
                        && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    return true;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NetworkInfo networkInfo;
                Network[] networks = connectivity.getAllNetworks();
                for (Network network : networks) {
                    networkInfo = connectivity.getNetworkInfo(network);
                    if (null != networkInfo && networkInfo.isAvailable()
                            && networkInfo.isConnected()) {
                        // Only the first available and connected network is examined: if it is
                        // Wi-Fi, the loop still breaks and a later cellular network is never seen.
                        if (isMobileType(networkInfo.getType())) {
                            isUsingMobileNetwork = true;
                        }
                        break;
                    }
                }
            } else {
                boolean isMobileType;
                NetworkInfo[] netWorkInfos = connectivity.getAllNetworkInfo();
                for (NetworkInfo ni : netWorkInfos) {
                    if (ni != null) {
                        // Unlike the API 21 branch, this loop keeps going past non-mobile entries
                        // until a connected mobile one is found.
                        isMobileType = isMobileType(ni.getType());
                        if (isMobileType && ni.isConnected() && ni.isAvailable()) {
                            isUsingMobileNetwork = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            YLog.e(TAG, "exception:isUsingMobileNetwork " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        YLog.i(TAG, "isUsingMobileNetwork " + isUsingMobileNetwork);
        return isUsingMobileNetwork;
    }

    /**
     * wifi 网络是否可用
     *
     * @param context
     * @return true:网络可用
     */
    public static boolean isUsingWifiNetwork(Context context) {
        boolean isUsingWifiNetwork = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                YLog.e(TAG, "isUsingWifiNetwork ConnectivityManager null");
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
                // Mirrors the cellular check: Wi-Fi transport plus validation, so an unvalidated
                // Wi-Fi link gives false.
                if (capabilities != null
                        && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    return true;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NetworkInfo networkInfo;
                Network[] networks = connectivity.getAllNetworks();
                for (Network network : networks) {
                    networkInfo = connectivity.getNetworkInfo(network);
                    // Every network is scanned until a connected one of type Wi-Fi turns up,
                    // unlike the cellular check, which stops at the first connected network.
                    if (null != networkInfo && networkInfo.isAvailable()
                            && networkInfo.isConnected()
                            && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        isUsingWifiNetwork = true;
                        break;
                    }
                }
            } else {
                NetworkInfo[] netWorkInfos = connectivity.getAllNetworkInfo();
                for (NetworkInfo ni : netWorkInfos) {
                    if (ni != null
                            && ni.getType() == ConnectivityManager.TYPE_WIFI
                            && ni.isConnected() && ni.isAvailable()) {
                        isUsingWifiNetwork = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            YLog.e(TAG, "exception:isUsingWifiNetwork " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        YLog.i(TAG, "isUsingWifiNetwork " + isUsingWifiNetwork);
        return isUsingWifiNetwork;
    }

    /**
     * Reduces the checks to a label: when any network is available, anything isUsingMobileNetwork
     * rejects, including Ethernet or, on API 23 and later, an unvalidated cellular link, is
     * reported as wlan.
     */
    public static String getUsingNetworkType(Context context) {
        if (isNetworkAvailable(context)) {
            return isUsingMobileNetwork(context) ? "cellular" : "wlan";
        }
        return "no network";
    }

    /**
     * 获取ip，依次尝试vpn、eth0、wifi，最后取其它网卡的地址
     */
    public static String getIp() {
        ConnectivityManager connectivity = (ConnectivityManager) AppWrapper
                .getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        String ip = null;
        // First choice is an address on a tun0 or ppp0 interface, so an active VPN address wins
        // over all physical ones.
        String vpnIp = getVpnIp();
        if (!TextUtils.isEmpty(vpnIp)) {
            YLog.i(TAG, "getIp : " + vpnIp + " type is vpn");
            return vpnIp;
        }

        // Second choice is the first IPv4 address on an up, non-virtual interface named eth0.
        String localIp = getLocalIpAddress();
        if (!TextUtils.isEmpty(localIp)) {
            YLog.i(TAG, "getIp : " + localIp + " type is local");
            return localIp;
        }

        // Set only when the first connected network is not mobile; a mobile first network leaves
        // it null and skips the Wi-Fi lookup entirely.
        NetworkInfo activeInfo = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            NetworkInfo networkInfo;
            Network network[] = connectivity.getAllNetworks();
            for (Network networkitem : network) {
                networkInfo = connectivity.getNetworkInfo(networkitem);
                if (null != networkInfo && networkInfo.isAvailable() && networkInfo.isConnected()) {
                    if (isMobileType(networkInfo.getType())) {
                        break;
                    }
                    activeInfo = networkInfo;
                    break;
                }
            }
        } else {
            // Before API 21 the Wi-Fi NetworkInfo is queried directly by type.
            activeInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        }
        // getWifiIP reads WifiManager rather than the network chosen above, so any non-mobile
        // network found there leads to the Wi-Fi address query.
        if (null != activeInfo && activeInfo.isAvailable()
                && activeInfo.isConnected()) {
            ip = getWifiIP();
            YLog.i(TAG, "getIp : " + ip + " type is wifi");
        }
        // getWifiIP returns empty when Wi-Fi is off or has no address, which drops through to
        // scanning every interface; that scan can itself return empty.
        if (TextUtils.isEmpty(ip)) {
            ip = getOtherAddress();
            YLog.i(TAG, "getIp : " + ip + " type is other");
        }
        return ip;
    }

    /**
     * 获取 get host address
     */
    public static String getVpnIp() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            if (en != null) {
                for (NetworkInterface intf : Collections.list(en)) {
                    // Skips interfaces that are down, have no addresses or are loopback.
                    if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0 || intf.isLoopback()) {
                        continue;
                    }

                    if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
                        // Only the first address of the interface is considered; if it is
                        // link-local IPv6 the whole interface is skipped rather than trying its
                        // other addresses.
                        InetAddress addr = intf.getInetAddresses().nextElement();
                        String ip = addr.getHostAddress();
                        if (ip.startsWith("fe80::")) {
                            continue;
                        }
                        return ip;
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Null rather than empty when no VPN address exists or enumeration throws; callers test
        // with TextUtils.isEmpty, which treats both the same.
        return null;
    }

    /**
     * 获取wifi的ip
     */
    public static String getWifiIP() {
        WifiManager wm = (WifiManager) AppWrapper.getApp()
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ip = "";
        // Needs Wi-Fi enabled; a disabled radio or missing service yields the empty string.
        if (wm != null && wm.isWifiEnabled()) {
            WifiInfo wifiinfo = wm.getConnectionInfo();
            int ipAddress = wifiinfo.getIpAddress();
            // WifiInfo reports 0 when no address is assigned, so 0 is treated as none instead of
            // being converted to 0.0.0.0.
            if (0 == ipAddress) {
                YLog.e(TAG, "vm wifi is enabled, but get invalid ip");
            } else {
                ip = int2ip(ipAddress);
                YLog.e(TAG, "wifi ip is:" + ip);
            }
        } else {
            YLog.e(TAG, "vm wifi is disabled");
        }
        return ip;
    }

    /**
     * Returns the first IPv4 address of an up, non-virtual, non-loopback eth0, or empty when there
     * is none or enumeration fails with SocketException.
     */
    private static String getLocalIpAddress() {
        String ip = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface eEth0 = en.nextElement();
                // Matched by display name, not by getName as in getVpnIp.
                if ("eth0".equals(eEth0.getDisplayName())) {
                    Enumeration<InetAddress> enInet = eEth0.getInetAddresses();
                    while (enInet.hasMoreElements()) {
                        InetAddress inet = enInet.nextElement();
                        // The interface checks run per address, so a down eth0 is still walked
                        // address by address and yields nothing.
                        if (!inet.isLoopbackAddress() && eEth0.isUp() && !eEth0.isVirtual() && inet instanceof Inet4Address) {
                            ip = inet.getHostAddress();
                            if (ip.startsWith("fe80::")) {
                                continue;
                            }
                            YLog.e(TAG, "IPV4 is :" + ip);
                            return ip;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            YLog.e("WifiPreference IpAddress", e.toString());
        }

        return ip;
    }

    // 最终的方案
    private static String getOtherAddress() {
        // Same walk as getLocalIpAddress but over every interface, returning the first
        // non-loopback IPv4 address of any up, non-virtual one; it catches any Exception, not just
        // SocketException.
        String ip = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface eEth0 = en.nextElement();
                Enumeration<InetAddress> enInet = eEth0.getInetAddresses();
                while (enInet.hasMoreElements()) {
                    InetAddress inet = enInet.nextElement();
                    if (!inet.isLoopbackAddress() && eEth0.isUp() && !eEth0.isVirtual() && inet instanceof Inet4Address) {
                        ip = inet.getHostAddress();
                        if (ip.startsWith("fe80::")) {
                            continue;
                        }
                        YLog.e(TAG, "IPV4 is :" + ip);
                        return ip;
                    }
                }
            }
        } catch (Exception e) {
            YLog.e("WifiPreference IpAddress", e.toString());
        }

        return ip;
    }

    /**
     * Looks for a connected network whose legacy ConnectivityManager type equals type and takes an
     * IPv4 address from its LinkProperties; if that yields nothing, or the SDK is below 21, it
     * falls back to the per-kind helpers.
     */
    public static String getIpV4ByType(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) AppWrapper.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        String ip = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] network = connectivity.getAllNetworks();
            for (Network networkItem : network) {
                NetworkInfo networkInfo = connectivity.getNetworkInfo(networkItem);
                // Only the first matching connected network is used; the break after the address
                // scan ends the outer loop even when that network has no IPv4 address.
                if (networkInfo != null && networkInfo.getType() == type && networkInfo.isConnected() && networkInfo.isAvailable()) {
                    LinkProperties linkProperties = connectivity.getLinkProperties(networkItem);
                    if (linkProperties != null) {
                        List<LinkAddress> linkAddresses = linkProperties.getLinkAddresses();
                        for (LinkAddress linkAddress : linkAddresses) {
                            InetAddress address = linkAddress.getAddress();
                            // IPv6 link addresses are passed over; the loop ends at the first IPv4
                            // address.
                            if (address instanceof Inet4Address) {
                                ip = address.getHostAddress();
                                if (!ip.startsWith("fe80::")) {
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
        // Fallback by requested type. Example: TYPE_WIFI with no address from LinkProperties calls
        // getWifiIP, while a type such as TYPE_ETHERNET tries eth0 and then any interface.
        if (TextUtils.isEmpty(ip)) {
            switch (type) {
                case ConnectivityManager.TYPE_VPN:
                    ip = getVpnIp();
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    ip = getWifiIP();
                    break;
                default:
                    ip = getLocalIpAddress();
                    if (TextUtils.isEmpty(ip)) {
                        ip = getOtherAddress();
                    }
                    break;
            }
        }
        YLog.i(TAG, "getIpByType:" + type + ",ip:" + ip);
        return ip;
    }

    /**
     * 获取vm上DNS
     */
    public static String getDNS() {
        WifiManager wm = (WifiManager) AppWrapper.getApp()
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String dns;
        // The primary DNS comes from Wi-Fi DHCP only when Wi-Fi is enabled; otherwise the net.dns1
        // system property is read.
        if (wm != null && wm.isWifiEnabled()) {
            DhcpInfo dhcpInfo = wm.getDhcpInfo();
            if (dhcpInfo != null && dhcpInfo.dns1 != 0) {
                dns = int2ip(dhcpInfo.dns1);
                YLog.i(TAG, "vm wifi dns1 is :" + dns);
            } else {
                // A DHCP lease without a primary DNS, encoded as 0, gets a fixed public resolver
                // address instead.
                dns = "8.8.8.8";
            }
        } else {
            YLog.i(TAG, "vm wifi disable !");
            // Reflection lookup; the same fixed address is returned if the call fails.
            dns = getSystemProperties("net.dns1", "8.8.8.8");
            YLog.i(TAG, "net.dns1 :" + dns);
        }
        return dns;
    }

    /**
     * Secondary-DNS counterpart of getDNS: same order of Wi-Fi DHCP then the net.dns2 property,
     * with its own fixed fallback address.
     */
    public static String getExDNS() {
        WifiManager wm = (WifiManager) AppWrapper.getApp()
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null && wm.isWifiEnabled()) {
            DhcpInfo dhcpInfo = wm.getDhcpInfo();
            if (dhcpInfo != null && dhcpInfo.dns2 != 0) {
                String dns = int2ip(dhcpInfo.dns2);
                YLog.i(TAG, "vm wifi dns2 is :" + dns);
                return dns;
            } else {
                return "8.8.4.4";
            }
        } else {
            YLog.i(TAG, "vm wifi disable !");
            String dns = getSystemProperties("net.dns2", "8.8.4.4");
            YLog.i(TAG, "net.dns2 :" + dns);
            return dns;
        }
    }

    /**
     * 获取wifi的子网掩码
     *
     * @return
     */
    public static String getNetMask() {
        WifiManager manager = (WifiManager) AppWrapper.getApp()
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager != null && manager.isWifiEnabled()) {
            String netMask = "";
            DhcpInfo info = manager.getDhcpInfo();
            if (info != null && info.netmask != 0) {
                netMask = int2ip(info.netmask);
                YLog.i(TAG, "vm wifi netmask is :" + netMask);
            }
            return netMask;
        } else {
            YLog.i(TAG, "vm wifi disable ! getNetMask error");
            return "";
        }
    }

    public static String getMacAddress() {
        // Lazy cache: the lookup runs on the first call and again on any later call while the
        // stored value is still empty.
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = MacAddressUtil.getMacAddress();
        }
        YLog.i(TAG, "getMacAddress : " + macAddress);
        return macAddress;
    }

    /**
     * Converts an IPv4 address packed with its first octet in the lowest byte, as WifiInfo and
     * DhcpInfo supply it. Example: 0x0100A8C0 gives C0=192, then A8=168, 00=0, 01=1, so
     * 192.168.0.1.
     */
    private static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        // Masking with 0xFF after the shift drops the sign bits that >> copies in for negative
        // ints, so an octet above 127 stays positive.
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }


    /**
     * Calls the hidden static android.os.SystemProperties.get(key, default) through reflection,
     * since it is not part of the public SDK.
     */
    private static final String getSystemProperties(String key, String defaultValue) {
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class, String.class);
            // The null receiver works because get is static.
            return (String) method.invoke(null, key, defaultValue);
        } catch (Exception e) {
            YLog.e(TAG, "Exception while getting system property: ", e);
            return defaultValue;
        }
    }

    /**
     * 是否为移动网络类型
     *
     * @param type
     * @return
     */
    private static boolean isMobileType(int type) {
        // Covers the legacy mobile sub-types (default, DUN, high priority, MMS, SUPL) so that a
        // connection on any of them counts as cellular.
        return type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_MOBILE_DUN || type == ConnectivityManager.TYPE_MOBILE_HIPRI || type == ConnectivityManager.TYPE_MOBILE_MMS || type == ConnectivityManager.TYPE_MOBILE_SUPL;
    }
}
