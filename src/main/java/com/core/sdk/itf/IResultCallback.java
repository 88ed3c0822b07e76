/*
 * Every callback here is a no-op, so any event a subclass does not override, such as onBackResult
 * from SDKDataFilter, is silently dropped.
 */
package com.core.sdk.itf;

//提供给IResultCallbacks类繁琐的便利操作，子类继承后，可以只实现某些方法（如专门处理错误信息等）。

public abstract class IResultCallback<T> implements IResultCallbacks<T> {
    @Override
    public void onSuccess(T result) { }

    @Override
    public void onError(String errMsg) { }
    @Override
    public void onError(String code,String errMsg) { }

    @Override
    public void onFail(String failMsg) { }

    @Override
    public void onBackResult(String json) { }
}
