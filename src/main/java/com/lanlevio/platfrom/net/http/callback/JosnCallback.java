package com.lanlevio.platfrom.net.http.callback;

/**
 * 返回解析为 T 的回调；以匿名子类使用，APIManager 由此读出 T。
 */
public abstract class JosnCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailure(Exception e);
}
