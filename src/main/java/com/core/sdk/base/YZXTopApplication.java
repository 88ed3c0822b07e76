/*
 * Sets up the SDK once, when the app process starts, and keeps device-id facts in static fields
 * that any code can read without holding the Application. onCreate reads the packaged SDKParams
 * and passes API_HOST, GAME_ID, PACKET_ID and IS_DEBUG through the SDKManager with* chain, which
 * ends in configure(). It then asks MiitHelper for the OAID, and the callback stores the id it
 * receives in the static oaid.
 */
package com.core.sdk.base;

import android.app.Application;

import com.core.sdk.manager.SDKManager;
import com.core.sdk.utils.MiitHelper;
import com.lanlevio.platfrom.core.SDKParams;
import com.lanlevio.platfrom.core.YZXSDK;

/**
 * Application base: configures the SDK from assets/yzx_config.properties on the main thread (the
 * configurator's Handler is made when it loads) and fetches the OAID.
 */
public class YZXTopApplication extends Application {

    private static boolean isSupportOaid;
    private static String oaid;
    private static int errorCode;

    @Override
    public void onCreate() {
        super.onCreate();
        // Debug is on only when IS_DEBUG is exactly the text "true"; "TRUE", "1", null or any
        // other value turns it off.
        SDKParams params = YZXSDK.getInstance().getSDKParams(this);
        SDKManager.init(this)
                .withApiHost(params.getString("API_HOST"))
                .withGameId(params.getString("GAME_ID"))
                .withAppid(params.getString("PACKET_ID"))
                .isDebug("true".equals(params.getString("IS_DEBUG")))
                .withFragmentation()
                .withAndroidP()
                .withToast(this)
                .withUpdata(this)
                .configure();
        //OAID
        new MiitHelper(id -> oaid = id).getDeviceIds(this);
    }

    public static boolean isSupportOaid() {
        return isSupportOaid;
    }

    public static String getOaid() {
        // Null until the MiitHelper callback has stored an id.
        return oaid;
    }

    public static int getErrorCode() {
        return errorCode;
    }

    public static void setIsSupportOaid(boolean isSupport) {
        isSupportOaid = isSupport;
    }

    public static void setIsSupportOaid(boolean isSupport, int code) {
        isSupportOaid = isSupport;
        errorCode = code;
    }
}
