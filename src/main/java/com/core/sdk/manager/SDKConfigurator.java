/*
 * Holds SDK-wide settings in one static map keyed by SDKConfigKeys values, filled through
 * chainable with* setters on a lazily created singleton. Construction seeds a not-ready flag and a
 * Handler; configure() flips the flag, and getConfiguration refuses every read until then, so
 * values must be set and configure called before any read. Some setters do immediate setup instead
 * of storing a value: float-window init, Fragmentation installation, and a reflection step that
 * sets ActivityThread's mHiddenApiWarningShown flag.
 */
package com.core.sdk.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import com.core.sdk.ui.fragmentation.Fragmentation;
import com.core.sdk.ui.fragmentation.helper.ExceptionHandler;
import com.core.sdk.widget.floatwindow.utils.FloatWindowHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public class SDKConfigurator {

    //通过hashmap存储SDK配置信息
    private static final HashMap<Object, Object> SERPENT_CONFIGS = new HashMap<>();

    //主线程handler
    private static final Handler HANDLER = new Handler();

    /**
     * The constructor is public and the map is static, so every new SDKConfigurator resets
     * CONGIG_READY to false for all users, undoing an earlier configure().
     */
    public SDKConfigurator() {
        //配置初始化时的默认参数
        SERPENT_CONFIGS.put(SDKConfigKeys.CONGIG_READY, false);
        // HANDLER comes from the no-argument Handler constructor during class initialisation, so
        // it binds to the Looper of the thread that first touches this class, and that thread must
        // have one.
        SERPENT_CONFIGS.put(SDKConfigKeys.HANDLER, HANDLER);
    }

    //创建一个configurator
    public static SDKConfigurator getInstance() {
        // The JVM initialises Holder only on the first call here, so the instance is created
        // lazily and exactly once.
        return Holder.CONFIGURATOR;
    }

    //创建 配置静态类
    private static class Holder {
        private static final SDKConfigurator CONFIGURATOR = new SDKConfigurator();
    }

    /**
     * Returns the live map itself, so callers in this package can read or change entries without
     * the ready check.
     */
    final HashMap<Object, Object> getSerpentConfigs() {
        return SERPENT_CONFIGS;
    }

    public final void configure() {
        SERPENT_CONFIGS.put(SDKConfigKeys.CONGIG_READY, true);
    }

    //链式接口
    public final SDKConfigurator withApiHost(String host) {
        // Stored as given, null included; getConfiguration later throws for a null entry.
        SERPENT_CONFIGS.put(SDKConfigKeys.API_HOES, host);
        return this;
    }

    public final SDKConfigurator withGameId(String gameId) {
        SERPENT_CONFIGS.put(SDKConfigKeys.GAME_ID, gameId);
        return this;
    }

    public final SDKConfigurator withAppid(String packetId) {
        SERPENT_CONFIGS.put(SDKConfigKeys.PACKET_ID, packetId);
        return this;
    }

    public  final SDKConfigurator withFlaotWindow(Activity activity) {
        // Runs float-window setup at once against the given activity; nothing is put in the map.
        FloatWindowHelper.getInstance().initFloatWindow(activity);
        return this;
    }
    public final SDKConfigurator isDebug(boolean isLog) {
        SERPENT_CONFIGS.put(SDKConfigKeys.DEBUG, isLog);
        return this;
    }

    public void withSDKInft() {
    }

    public final SDKConfigurator withFragmentation() {
        // Installs Fragmentation only when no instance exists, so later calls keep the first
        // setup; exceptions it reports are dropped by the empty handler.
        if (Fragmentation.INSTANCE == null) {
            Fragmentation.builder()
                    .stackViewMode(0)
                    .debug(false)
                     .handleException(new ExceptionHandler() {
                         @Override
                         public void onException(Exception e) {

                         }
                     })
                    .install();
        }
        return this;
    }

    public final SDKConfigurator withAndroidP( ){

         try{
            // Looks up the String constructor of PackageParser$Package and makes it accessible;
            // any failure is only printed.
            Class clazz =Class.forName("android.content.pm.PackageParser$Package");
           Constructor constructor =  clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        }catch(Exception  e){
            e.printStackTrace();
         }

         try{
            // Obtains the current ActivityThread through its static currentActivityThread method
            // and sets its mHiddenApiWarningShown field to true; any reflection failure is ignored
            // without output.
            Class activityThreadClazz =Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod =activityThreadClazz.getDeclaredMethod("currentActivityThread");
             currentActivityThreadMethod.setAccessible(true);

            Object activityThread  = currentActivityThreadMethod.invoke(null);
              Field  field =activityThreadClazz.getDeclaredField("mHiddenApiWarningShown");
            field.setAccessible(true);
             field.setBoolean(activityThread,true);
         }catch(Exception  e){
         }
        return this;
     }

    public final SDKConfigurator withToast(Application application) {
        return this;
    }

    public final SDKConfigurator withUpdata(Application application) {

        return this;
    }

    private static void checkConfigurator() {
        //检测是否初始化
        if (!(boolean) SERPENT_CONFIGS.get(SDKConfigKeys.CONGIG_READY)) {
            throw new RuntimeException("Configurator is not ready,call config");
        }
    }

    //获取指定的配置信息
    final <T> T getConfiguration(Object key) {
        // Either a not-ready state or a missing or null value throws, so a caller never receives
        // null; the NullPointerException message is the key's toString followed by " IS NULL", and
        // the unchecked cast means a wrong T fails only where the caller uses the result.
        checkConfigurator();
        final Object value = SERPENT_CONFIGS.get(key);
        if (value == null) {
            throw new NullPointerException(key.toString() + " IS NULL");
        }
        return (T) SERPENT_CONFIGS.get(key);
    }
}
