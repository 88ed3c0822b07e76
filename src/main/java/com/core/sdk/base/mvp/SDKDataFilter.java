/*
 * Hands a response string to a callback: null input reports onFail, while any other string first
 * goes whole to onBackResult, and then its code field chooses between the error callbacks and
 * onSuccess.
 */
package com.core.sdk.base.mvp;

import com.core.sdk.itf.IResultCallback;

import org.json.JSONObject;

public class SDKDataFilter {

	//数据过滤
	public void filter(String data, IResultCallback<String> cb) {
		if (cb == null) {
			return;
		}
		if (data == null) {
			cb.onFail("");//返回数据错误
		} else {
			cb.onBackResult(data);//返回数据
			try {
				JSONObject json = new JSONObject(data);
				int code = Integer.valueOf(json.getString("code"));//状态码
				String msg = json.getString("msg");//提示信息

				// Code 200 sends the unparsed string to onSuccess; any other, e.g. 500, fires both
				// onError overloads with msg; a missing field, a non-numeric code or an exception
				// from a callback itself ends in onFail.
				if(code!=200){
					cb.onError(msg);//提示
					cb.onError(""+code,msg);//提示
				}else {
					cb.onSuccess(data);//成功
				}
			} catch (Exception e) {
				cb.onFail("onFail");//转换失败
			}
		}
	}

	public static SDKDataFilter create() {
		return new SDKDataFilter();
	}
}
