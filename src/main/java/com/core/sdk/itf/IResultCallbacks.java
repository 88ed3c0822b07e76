/*
 * T types only the onSuccess payload; errors, failures and the raw JSON always arrive as strings.
 */
package com.core.sdk.itf;

//数据返回(M)接口类
public interface IResultCallbacks<T> {
    void onSuccess(T result);//data
    void onError(String errMsg);//msg
    void onError(String code, String errMsg);
    void onFail(String failMsg); //数据处理错误
    void onBackResult(String json); //返回整体json
}
