/*
 * Reports game events to the AppLog SDK and its GameReportHelper through the YZXTopAnalyticsPlugin
 * interface. The constructor reads id, currency and channel from analyticsconfig.json, using the
 * activity held by TopManager. init builds an InitConfig from id and channel and starts AppLog
 * with it. The event methods forward to GameReportHelper, and onResume and onPause pass the same
 * stored activity to AppLog.
 */
package com.lanlevio.top.tracking;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.core.sdk.module.TopRoleModule;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.plugin.analytics.YZXTopAnalyticsPlugin;
import com.core.sdk.utils.SDKTools;

import org.json.JSONObject;

/**
 * 数据统计统计类
 */
public class TopAnalytics implements YZXTopAnalyticsPlugin {

    public static final String TAG = "TopAnalytics";

    /**
     * Captured once when the plugin is created and reused by init, onResume and onPause. Field
     * initialisers run before the constructor body, so it is already set when the config is read.
     */
    private Context mContext = TopManager.getInstance().getActivity();
    private String id ;
    private String channel;
    private String currency;

    public TopAnalytics(){
        try{
            // 读取Assests资源文件 channel和id放在 assets目录下
            String jsonConfig = SDKTools.getJson(mContext, "analyticsconfig.json");
            Log.d(TAG, "Assets 配置文件"+jsonConfig);
            JSONObject jsonObject = new JSONObject(jsonConfig);
            // getString throws on the first missing key. A config without currency therefore
            // leaves both currency and channel null, while id keeps its value.
            id = jsonObject.getString("id");
            currency = jsonObject.getString("currency");
            channel = jsonObject.getString("channel");
        }catch(Exception e){
            e.printStackTrace();
            Log.d(TAG, "Assets 配置文件有误");
        }
    }

    @Override
    public void init() {
        try {
            Log.d(TAG, "头条初始化");
            Log.d(TAG, "id:"+id);
            Log.d(TAG, "id:"+channel);
            // If the constructor failed, id or channel may be null here and are passed on as they
            // are. Exceptions during initialisation are printed and swallowed.
            InitConfig initConfig = new InitConfig(id,channel);
            //上报地址配置
            initConfig.setUriConfig(0);
            //是否开启应用时长的统计，true：开启；false：关闭。
            initConfig.setEnablePlay(true);
            //初始化后自动启动
            initConfig.setAutoStart(true);
            //日志输出，这里不做任何处理
            initConfig.setLogger(new ILogger() {
                // This no-op logger discards all SDK log output.
                @Override
                public void log(String msg, Throwable throwable) {

                }
            });
            AppLog.init(mContext, initConfig);
        }catch(Exception e){
            e.printStackTrace();
            Log.d(TAG, "头条初始化错误");
        }
    }

    @Override
    public void payRequest(String orderID, String product, int money, String type) {
        /**
         * 创建订单上报
         * order_id,String 商品订单id
         * product_id,String 产品id
         * currency_type,String 货币类型
         * product_num,int    产品数量
         * product_category,String 产品种类
         * currency_symbol,String 货币
         * is_success:boolean 是否支付成功
         * order_amount:long 订单金额
         */
        Log.d(TAG, "payRequest");
        // Reports the order as a purchase with success false, a quantity of 1, the configured
        // currency and the "¥" symbol. paySuccess sends the same event with success true.
        GameReportHelper.onEventPurchase(currency,  product,  orderID, 1, type, "¥", false, money);
    }

    @Override
    public void paySuccess(String orderID, String product, int money, String type) {
        Log.d(TAG, "paySuccess");
        /**
         * 支付成功上报
         * order_id,String 商品订单id
         * product_id,String 产品id
         * currency_type,String 货币类型
         * product_num,int     产品数量
         * product_category,String 产品种类
         * currency_symbol,String 货币
         * is_success:boolean 是否支付成功
         * order_amount:long 订单金额
         */
        GameReportHelper.onEventPurchase(currency,  product,  orderID, 1, type, "¥", true, money);
    }

    @Override
    public void login(String userID) {
        Log.d(TAG, "login");
        GameReportHelper.onEventLogin(userID,true);
    }

    @Override
    public void register() {
        Log.d(TAG, "register");
        // Registration is reported with the fixed string "register" and success true; no user data
        // is passed.
        GameReportHelper.onEventRegister("register", true);
    }

    @Override
    public void createRole(TopRoleModule info) {
        Log.d(TAG, "createRole");
       GameReportHelper.onEventCreateGameRole(info.getRoleid());
    }

    @Override
    public void updateLevel(TopRoleModule info) {
        Log.d(TAG, "updateLevel");
       // Integer.valueOf throws NumberFormatException on a non-numeric level such as "12a". With
       // no catch here, the exception reaches the caller.
       GameReportHelper.onEventUpdateLevel(Integer.valueOf(info.getRolelevel()));
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        // Uses the activity captured at construction, not the one currently resuming, so both
        // lifecycle calls report against that same context.
        AppLog.onResume(mContext);
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        AppLog.onPause(mContext);
    }
}
