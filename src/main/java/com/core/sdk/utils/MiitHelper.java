/*
 * Starts the MIIT device-identifier SDK and records OAID support in YZXTopApplication.
 * getDeviceIds registers this object as the SDK listener. Known failure codes returned at once
 * mark OAID unsupported with that code. OnSupport later records the SDK's support flag and passes
 * the OAID to the AppIdsUpdater given at construction.
 */
package com.core.sdk.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.core.sdk.base.YZXTopApplication;

public class MiitHelper implements IIdentifierListener {
    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    public void getDeviceIds(Context cxt) {
        System.currentTimeMillis();
        int errCode = CallFromReflect(cxt);
        System.currentTimeMillis();

        // Any code other than these five leaves the support state for OnSupport to set.
        if (errCode == 1008611) {
            //不支持的厂商
            YZXTopApplication.setIsSupportOaid(false, errCode);
        } else if (errCode == 1008612) {
            //不支持的设备
            YZXTopApplication.setIsSupportOaid(false, errCode);
        } else if (errCode == 1008613) {
            //加载配置文件出错
            YZXTopApplication.setIsSupportOaid(false, errCode);
        } else if (errCode == 1008615) {
            //获取接口是异步的，结果会在回调中返回
            YZXTopApplication.setIsSupportOaid(false, errCode);
        } else if (errCode == 1008614) {
            //厂商接口调用出错
            YZXTopApplication.setIsSupportOaid(false, errCode);
        }

        Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(errCode));
    }


    // 方式一：反射调用
    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    // 方式二：直接调用
    private int DirectCall(Context cxt) {
        return new MdidSdk().InitSdk(cxt, this);
    }

    /**
     * supplier可能为空。
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // With no supplier, neither the support flag nor the listener is updated, so any earlier
        // error-code state stays as it was.
        if (_supplier == null) {
            return;
        }

        YZXTopApplication.setIsSupportOaid(isSupport);

        String oaid = _supplier.getOAID();

        if (_listener != null) {
            _listener.OnIdsAvalid(oaid);
        }
    }

    /**
     * Implemented by the caller of the constructor and called once for each OnSupport callback
     * that has a supplier.
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }
}
