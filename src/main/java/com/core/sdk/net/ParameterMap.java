/*
 * Builds a map of request parameters: device details, app and SDK versions, channel and game ids,
 * a millisecond timestamp and a signature over some of those values. getInstance keeps one shared
 * instance made from the first context it receives, and the constructor sets the static PhoneUtil
 * that getParameterMap reads. Several values come from the Activity returned by TopManager rather
 * than from the stored context. The two static helpers read the app's version code and version
 * name from the package manager.
 */
package com.core.sdk.net;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.core.sdk.manager.SDKEntity;
import com.core.sdk.manager.SDKManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.DevicesUtil;
import com.core.sdk.utils.GenerateSign;
import com.core.sdk.utils.PhoneUtil;
import com.core.sdk.utils.SDKChannelUtils;
import com.core.sdk.utils.SDKInstallations;
import com.core.sdk.utils.SDKSharedPreferenceUtils;
import com.core.sdk.utils.SDKTimeUtil;
import com.core.sdk.utils.SimUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ParameterMap {

    private static PhoneUtil phoneUtil;
    private Context mContext;
    private static ParameterMap instance;

    /**
     * Lazy singleton: only the first call's context is kept; later calls return that same instance
     * and ignore their argument.
     */
    public static ParameterMap getInstance(Context context) {
        if (instance == null) {
            instance = new ParameterMap(context);
        }
        return instance;
    }

    /**
     * Public, so extra instances can be built; each one replaces the static phoneUtil that all
     * instances share.
     */
    public ParameterMap(Context context) {
        mContext = context;
        phoneUtil = PhoneUtil.getInstance(context);
    }

    public Map<String, Object> getParameterMap() {
        String mToken = (String) SDKSharedPreferenceUtils.getParam(SDKEntity.KEY_TOKEN, "");
        Map<String, Object> map = new HashMap<>();
        // Read once so the ts entry and the signature use the same millisecond value; reading the
        // clock twice could make them differ.
        long ts = SDKTimeUtil.date2Millis(new Date());
        // Appending an empty string turns each value into text, so a null result is stored as the
        // four letters null rather than being left out.
        map.put("packagename", phoneUtil.getPackageName() + "");
        // 读取手机IMEI
        map.put("imei", SimUtils.getDeviceID(mContext) + "");
        map.put("mac", PhoneUtil.getMacAddress() + "");
        map.put("model", PhoneUtil.getModel() + "");
        map.put("screenwidth", phoneUtil.getScreenWidth() + "");
        map.put("screenheight", phoneUtil.getScreenHeight() + "");
        map.put("manufacturer", PhoneUtil.getBrand() + "");
        map.put("osver", PhoneUtil.getVersion() + "");
        map.put("imsi", phoneUtil.getIMSI() + "");
        map.put("platform", "2");
        // If reading the OAID throws, the key is still present, holding an empty string.
        try {
            System.out.println("SystemOaid:"+DevicesUtil.getOaid());
            map.put("oaid", DevicesUtil.getOaid());
        } catch (Exception e) {
            map.put("oaid", "");
        }
        String uuid = SDKInstallations.id(TopManager.getInstance().getActivity());
        //UUID
        map.put("uuid", uuid);
        //IP
        map.put("userip", PhoneUtil.getIPAddress() + "");
        //包ID
        String packetid = SDKChannelUtils.getChannel(TopManager.getInstance().getActivity());
        // The channel value wins; when it is null or empty the SDKManager packet id is used, and
        // if that is empty too an empty string is stored, so packetid is never null.
        if (TextUtils.isEmpty(packetid)) {
            packetid = SDKManager.getPacketid();
        }
        if (TextUtils.isEmpty(packetid)) {
            packetid = "";
        }
        map.put("packetid", packetid);

        //游戏ID
        map.put("gameid", SDKManager.getGameId());
        //SDK版本
        map.put("sdkverid", SDKEntity.SDKVERID);
        //SDK版本名称
        map.put("sdkver", SDKEntity.SDKVER);
        //VersionCode
        map.put("versioncode", getLocalVersion(TopManager.getInstance().getActivity()) + "");
        //VersionName
        map.put("versionname", getLocalVersionName(TopManager.getInstance().getActivity()));
        //时间戳
        map.put("ts", String.valueOf(ts));
        // Any failure here is only printed, so the androidid key is then absent from the map
        // rather than empty.
        try {
            String mAndroidId = Settings.Secure.getString(TopManager.getInstance().getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            map.put("androidid", mAndroidId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //签名
        map.put("sign", GenerateSign.getSign(TopManager.getInstance().getActivity(), ts, SDKEntity.SDKVERID, packetid, uuid));
        // The sign entry uses the same ts, packetid and uuid already put in the map, so changing
        // those entries afterwards makes them disagree with it.
        return map;
    }

    /**
     * Returns 0 when the package lookup throws NameNotFoundException.
     */
    public static int getLocalVersion(Activity ctx) {
        int localVersion = 0;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext().
                    getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
            Log.d("TAG", "本软件的版本号：" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * Returns an empty string when the lookup fails, and accepts any Context, unlike
     * getLocalVersion.
     */
    public static String getLocalVersionName(Context ctx) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext().
                    getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
            Log.d("TAG", "本软件的版本名：" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return localVersion;
    }
}
