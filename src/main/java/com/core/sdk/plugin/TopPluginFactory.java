/*
 * Builds analytics plugin objects by reflection: a numeric type picks a class name, which is
 * loaded with Class.forName and created through its no-argument constructor. One shared factory is
 * created lazily by getInstance, without synchronization.
 */
package com.core.sdk.plugin;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 工厂类
 */
public class TopPluginFactory {

    private static TopPluginFactory instance;

    public static TopPluginFactory getInstance() {
        if (instance == null) {
            instance = new TopPluginFactory();
        }
        return instance;
    }

    private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();


    /**
     * Types 1 and 2 select the two class names; for any other type pluginClass stays null, both
     * attempts throw, their stack traces are printed and null is returned.
     */
    public Object factoryCreated(int pluginsType) {
        Class<?> pluginClass = null;
        try {
            if (pluginsType == 1)
                pluginClass = Class.forName("com.lanlevio.top.tracking.TopAnalytics");
            if (pluginsType == 2)
                pluginClass = Class.forName("com.lanlevio.top.tracking.GDTTopAnalytics");
            Constructor<?> constructor = pluginClass.getDeclaredConstructor();
            return constructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Constructor<?> constructor = pluginClass.getDeclaredConstructor();
            return constructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
