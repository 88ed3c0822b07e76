/*
 * Reports game events to the GDTAction SDK through the YZXTopAnalyticsPlugin interface. The
 * constructor reads id, key and channel from the assets file analyticsconfig.json, using the
 * activity held by TopManager. init only marks the plugin ready, because the application already
 * initialises the SDK at start-up. After init, onResume logs START_APP; the other event methods
 * call ActionUtils or GDTAction whether or not init has run.
 */
package com.lanlevio.top.tracking;

import android.content.Context;
import android.util.Log;

import com.core.sdk.module.TopRoleModule;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.plugin.analytics.YZXTopAnalyticsPlugin;
import com.core.sdk.utils.SDKTools;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import org.json.JSONObject;

/**
 * 数据统计统计类
 */
public class GDTTopAnalytics implements YZXTopAnalyticsPlugin {

    
    public static final String TAG = "TopAnalytics";
    /**
     * Set by init and checked only by onResume, so START_APP is logged only after init has run.
     */
    private boolean isInit = false;
    /**
     * Field initialisers run before the constructor body, so this activity is already set when the
     * constructor reads the config file.
     */
    private Context mContext = TopManager.getInstance().getActivity();
    private String channel ;
    private String actionSetID;
    private String appSecretKey;

    public GDTTopAnalytics(){
        try{
            // 读取Assests资源文件 channel和id放在 assets目录下
            String jsonConfig = SDKTools.getJson(mContext, "analyticsconfig.json");
            Log.d(TAG, "Assets 配置文件");
            JSONObject jsonObject = new JSONObject(jsonConfig);
            // getString throws on the first missing key, so the fields after it stay null. For
            // example, a config without key leaves both appSecretKey and channel null.
            actionSetID = jsonObject.getString("id");
            appSecretKey = jsonObject.getString("key");
            channel = jsonObject.getString("channel");
        }catch(Exception e){
            e.printStackTrace();
            Log.d(TAG, "Assets 配置文件有误");
        }
    }

    @Override
    public void init() {
        try {
            Log.d(TAG, "广点通初始化");
            Log.d(TAG, "id:"+actionSetID);
            // Logs only whether the secret key was loaded, never the key itself.
            Log.d(TAG, "appSecretKey:"+(appSecretKey == null ? "null" : "***"));
            // SDK 已在 Application 中初始化，这里只标记状态
            isInit = true;
        }catch(Exception e){
            e.printStackTrace();
            Log.d(TAG, "广点通初始化错误");
        }

    }

    @Override
    public void payRequest(String orderID, String product, int money, String type) {
        Log.d(TAG, "下单上报");
        try{
            // Reports a checkout using product as both content id and name, a quantity of 1 and
            // currency CNY. Exceptions are printed and not rethrown.
            ActionUtils.onCheckout(product,product,orderID,1,false,"钻石","CNY", true);
        }catch(Exception e)
        {
            try
            {
                e.printStackTrace();
            }
            catch(Exception e1)
            {
                e1.printStackTrace();
            }
        }

    }

    /**
     * Reports a successful purchase of one unit of product, with type as its content type and
     * money as the payment value in CNY. Failures are printed and swallowed.
     */
    @Override
    public void paySuccess(String orderID, String product, int money, String type) {
        //充值成功数据上报
        try{
            /**
             * 参数说明：
             * contentID: String 字符串编号或SKUID
             * contentName: String 物品或内容名称
             * orderID: String 订单号
             * contentNum: Integer 物品数量
             * contentType: String 物品种类
             * currencyType: String 货币类型
             * paymentValue: 付款金额
             * isSuccess: boolean true表示支付成功，false表示支付失败
             */
            ActionUtils.onPurchase(product, product, orderID, 1, type, "CNY", money,true);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void login(String userID) {
        //登录上报用户ID
        Log.d(TAG, "登录上报");
        GDTAction.setUserUniqueId(userID);
    }

    @Override
    public void register() {
        try
        {
            // Registration is reported once, through the module, like the other events.
            ActionUtils.onRegister("YZX", true);   //方案二，通过模块进行注册数据上报
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void createRole(TopRoleModule info) {
        Log.d(TAG, "创建角色上报");
        // Unlike most reporting methods here, this call has no try block, so an exception from it
        // reaches the caller.
        ActionUtils.onCreateRole(info.getRoleid());
    }

    @Override
    public void updateLevel(TopRoleModule info) {
        Log.d(TAG, "升级上报");
        try{
            // The role level arrives as a string; a non-numeric value such as "12a" makes parseInt
            // throw, and the level-up goes unreported.
            ActionUtils.onUpdateLevel(Integer.parseInt(info.getRolelevel()));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        if(isInit){
            GDTAction.logAction("START_APP");
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");

    }
}
