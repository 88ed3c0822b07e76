/*
 * Turns each account, login, payment and phone action of the SDK UI into a TopSDKModule call and
 * maps its outcome for the view. Each method builds an anonymous IResultCallback. On success it
 * forwards the raw response string to getView().onRequestResult under a fixed result key. Most
 * methods show a toast for onError and a fixed network-error dialog for onFail. The payment
 * methods instead report both cases to the view under RESULT_PAY_FIL. A few handlers parse the
 * response with SDKGsonUtil to choose between keys or to show a dialog. The stored context serves
 * both as the request context and as the dialog host.
 */
package com.core.sdk.manager.mvp;

import android.content.Context;

import com.core.sdk.itf.IResultCallback;
import com.core.sdk.module.CheckCodeModule;
import com.core.sdk.module.GuestBean;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGsonUtil;

import java.util.HashMap;
import java.util.Map;

public class TopSDKPresenter extends SDKBasePresenter<TopSDKView> {

    /**
     * Created once in the constructor and shared by every request this presenter makes.
     */
    private TopSDKModule module;

    /**
     * Passed to every module call and used to show dialogs, so it must stay able to host a dialog
     * for as long as responses can arrive.
     */
    private Context mContext;

    /**
     * The view is not set here; getView() comes from SDKBasePresenter, and callbacks that use it
     * depend on the view being attached by then.
     */
    public TopSDKPresenter(Context context) {
        System.out.println("TopSDKPresenter");
        this.mContext = context;
        this.module = TopSDKModule.create();
    }

    /**
     * Sends a new empty map, so the request carries only the common parameters from ParameterMap.
     * A success is reported as RESULT_GUEST.
     */
    public void topGuestLogin() {
        module.topGuestLogin(mContext, new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getView().onRequestResult("RESULT_GUEST", result);
            }

            @Override
            public void onError(String error) {
                InfoAltManager.showToast(error);
            }

            @Override
            public void onFail(String fail) {
                InfoAltManager.showDialog(mContext, "温馨提示", "网络错误,请稍后再试", "我知道了", null);
            }
        }, new HashMap<>());
    }

    /**
     * Like the guest login, sends only the common parameters. A normal success is reported as
     * RESULT_RANDOMACCOUNT.
     */
    public void randomAccount() {
        module.randomAccount(mContext, new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getView().onRequestResult("RESULT_RANDOMACCOUNT", result);
            }

            @Override
            public void onBackResult(String result) {
                // The response is parsed as a GuestBean. Only code 10005 is passed on, as
                // RESULT_RANDOMACCOUNT_AGAIN; a result with any other code reaching this method is
                // dropped without a message.
                if (SDKGsonUtil.GsonToBean(result, GuestBean.class).getCode() == 10005) {
                    getView().onRequestResult("RESULT_RANDOMACCOUNT_AGAIN", result);
                }
            }

            @Override
            public void onError(String error) {
                InfoAltManager.showToast(error);
            }

            @Override
            public void onFail(String fail) {
                InfoAltManager.showDialog(mContext, "温馨提示", "网络错误,请稍后再试", "我知道了", null);
            }
        }, new HashMap<>());
    }

    /**
     * Error and failure both go to the view as RESULT_PAY_FIL, so the payment screen always gets
     * an answer instead of a toast. For a network failure the argument is the empty string from
     * the module. The caller's params map gains the common parameters.
     */
    public void payConfig(Map<String, Object> params) {
        module.payConfig(mContext, new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getView().onRequestResult("RESULT_PAY_CONFIG", result);
            }

            @Override
            public void onError(String error) {
                getView().onRequestResult("RESULT_PAY_FIL", error);
            }

            @Override
            public void onFail(String fail) {
                getView().onRequestResult("RESULT_PAY_FIL", fail);
            }
        }, params);
    }

    /**
     * Uses the same error mapping as payConfig; only the success key RESULT_PAY_MONEY_CALCULATION
     * differs.
     */
    public void payMoneyCalculation(Map<String, Object> params) {
        module.payMoneyCalculation(mContext, new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getView().onRequestResult("RESULT_PAY_MONEY_CALCULATION", result);
            }

            @Override
            public void onError(String error) {
                getView().onRequestResult("RESULT_PAY_FIL", error);
            }

            @Override
            public void onFail(String fail) {
                getView().onRequestResult("RESULT_PAY_FIL", fail);
            }
        }, params);
    }

    /**
     * Vouchers follow the payment error mapping: any error or failure reaches the view as
     * RESULT_PAY_FIL.
     */
    public void getVoucher(Map<String, Object> params) {
        module.getVoucher(mContext, new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getView().onRequestResult("RESULT_PAY_VOUCHER", result);
            }

            @Override
            public void onError(String error) {
                getView().onRequestResult("RESULT_PAY_FIL", error);
            }

            @Override
            public void onFail(String fail) {
                getView().onRequestResult("RESULT_PAY_FIL", fail);
            }
        }, params);
    }

    /**
     * Uses the standard mapping: RESULT_ACCOUNT on success, a toast for an error message and the
     * network dialog for a failure.
     */
    public void topAccountLogin(Map<String, Object> params) {

        module.topAccountLogin(mContext, new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getView().onRequestResult("RESULT_ACCOUNT", result);
            }

            @Override
            public void onError(String error) {
                InfoAltManager.showToast(error);
            }

            @Override
            public void onFail(String fail) {
                InfoAltManager.showDialog(mContext, "温馨提示", "网络错误,请稍后再试", "我知道了", null);
            }
        }, params);
    }

    public void topCheckCode(Map<String, Object> param) {
        module.topCheckCode(mContext, new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A success response alone is not enough. The view hears
                // RESULT_ACCOUNT_FORGET_CHCK only when data.status is 1. With status 0, for
                // example, a verification-failed dialog is shown and the view is not told.
                if (SDKGsonUtil.GsonToBean(result, CheckCodeModule.class).getData().getStatus() == 1) {
                    getView().onRequestResult("RESULT_ACCOUNT_FORGET_CHCK", result);
                } else {
                    InfoAltManager.showDialog(mContext, "温馨提示", "校验失败", "我知道了", null);
                }
            }

            @Override
            public void onError(String error) {
                InfoAltManager.showToast(error);
            }

            @Override
            public void onFail(String fail) {
                InfoAltManager.showDialog(mContext, "温馨提示", "网络错误,请稍后再试", "我知道了", null);
            }
        }, param);
    }


    /**
     * Standard mapping, with RESULT_ACCOUNT_PHONE as the success key.
     */
    public void topPhoneLogin(Map<String, Object> params) {

        module.topPhoneLogin(mContext, new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getView().onRequestResult("RESULT_ACCOUNT_PHONE", result);
            }

            @Override
            public void onError(String error) {
                InfoAltManager.showToast(error);
            }

            @Override
            public void onFail(String fail) {
                InfoAltManager.showDialog(mContext, "温馨提示", "网络错误,请稍后再试", "我知道了", null);
            }
        }, params);
    }

    /**
     * A successful registration is reported as RESULT_ACCOUNT_REGISTER. A back result goes through
     * the same 10005 check as randomAccount.
     */
    public void topAccountRegister(Map<String, Object> params) {
        module.topAccountRegister(mContext, new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getView().onRequestResult("RESULT_ACCOUNT_REGISTER", result);
            }

            @Override
            public void onBackResult(String result) {
                // Reports under the same RESULT_RANDOMACCOUNT_AGAIN key as randomAccount, so that
                // key does not tell the view which of the two calls produced it.
                if (SDKGsonUtil.GsonToBean(result, GuestBean.class).getCode() == 10005) {
                    getView().onRequestResult("RESULT_RANDOMACCOUNT_AGAIN", result);
                }
            }

            @Override
            public void onError(String error) {
                InfoAltManager.showToast(error);
            }

            @Override
            public void onFail(String fail) {
                InfoAltManager.showDialog(mContext, "温馨提示", "网络错误,请稍后再试", "我知道了", null);
            }
        }, params);
    }

    public void topAccountChangePw(Map<String, Object> params) {

        module.topAccountChangePw(mContext, new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getView().onRequestResult("RESULT_ACCOUNT_CHANGE_PW", result);
            }

            @Override
            public void onError(String error) {
                InfoAltManager.showToast(error);
            }

            @Override
            public void onFail(String fail) {
                InfoAltManager.showDialog(mContext, "温馨提示", "网络错误,请稍后再试", "我知道了", null);
            }
        }, params);
    }

    /**
     * Error handling for orders uses the two-argument onError, which receives a code along with
     * the message.
     */
    public void topGetOrder(Map<String, Object> params) {
        module.topGetOrder(mContext, new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getView().onRequestResult("RESULT_ACCOUNT_GET_ORDER", result);
            }

            @Override
            public void onError(String code, String error) {
                // Compares the code as a string, so it must be non-null here. Code "10009" sends
                // the message to the view as RESULT_ACCOUNT_GET_ORDER_AUTH; any other code, such
                // as "10001", only shows the message as a toast.
                if (code.equals("10009")){
                    getView().onRequestResult("RESULT_ACCOUNT_GET_ORDER_AUTH", error);
                } else {
                    InfoAltManager.showToast(error);
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onFail(String fail) {

            }
        }, params);
    }

    /**
     * Order status results go to the view as RESULT_PAY_CHECK_ORDER. Unlike the other payment
     * calls, errors are toasted rather than reported.
     */
    public void topCheckOrder(Map<String, Object> params) {
        module.topCheckOrder(mContext, new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getView().onRequestResult("RESULT_PAY_CHECK_ORDER", result);
            }

            @Override
            public void onError(String error) {
                InfoAltManager.showToast(error);
            }

            @Override
            public void onFail(String fail) {
                InfoAltManager.showDialog(mContext, "温馨提示", "网络错误,请稍后再试", "我知道了", null);
            }
        }, params);
    }

    /**
     * Posts to the username-reset path and reports success as RESULT_ACCOUNT_BIND.
     */
    public void topBindAccount(Map<String, Object> params) {
        module.topBindAccount(mContext, new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getView().onRequestResult("RESULT_ACCOUNT_BIND", result);
            }

            @Override
            public void onError(String error) {
                InfoAltManager.showToast(error);
            }

            @Override
            public void onFail(String fail) {
                InfoAltManager.showDialog(mContext, "温馨提示", "网络错误,请稍后再试", "我知道了", null);
            }
        }, params);
    }

    /**
     * A success carries the user-center response to the view as RESULT_USERCENTER_WEB.
     */
    public void topUserCenterWeb(Map<String, Object> params) {
        module.topUserCenterWeb(mContext, new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getView().onRequestResult("RESULT_USERCENTER_WEB", result);
            }

            @Override
            public void onError(String error) {
                InfoAltManager.showToast(error);
            }

            @Override
            public void onFail(String fail) {
                InfoAltManager.showDialog(mContext, "温馨提示", "网络错误,请稍后再试", "我知道了", null);
            }
        }, params);
    }

    /**
     * Standard mapping, with RESULT_ACCOUNT_RESET_PASSWORD as the success key.
     */
    public void topResetPassword(Map<String, Object> params) {
        module.topResetPassword(mContext, new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getView().onRequestResult("RESULT_ACCOUNT_RESET_PASSWORD", result);
            }

            @Override
            public void onError(String error) {
                InfoAltManager.showToast(error);
            }

            @Override
            public void onFail(String fail) {
                InfoAltManager.showDialog(mContext, "温馨提示", "网络错误,请稍后再试", "我知道了", null);
            }
        }, params);
    }


    /**
     * Adds the current token to the caller's map before sending, when one exists. Because the
     * module merges the common parameters afterwards with putAll, a token key among them would
     * replace this value.
     */
    public void topGetCode(Map<String, Object> params) {
        // Both the token object and its inner token string must be non-null. If either is missing,
        // no token key is added and the request goes out without one.
        if (TopManager.getInstance().getToken() != null && TopManager.getInstance().getToken().getToken() != null) {
            params.put("token", TopManager.getInstance().getToken().getToken());
        }

        module.topGetCode(mContext, new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getView().onRequestResult("RESULT_GET_PHONE_CODE", result);
            }

            @Override
            public void onError(String error) {
                InfoAltManager.showToast(error);
            }

            @Override
            public void onFail(String fail) {
                InfoAltManager.showDialog(mContext, "温馨提示", "网络错误,请稍后再试", "我知道了", null);
            }
        }, params);
    }


    /**
     * Success is reported as RESULT_BIND_NEW_PHONE.
     */
    public void topBindNewPhone(Map<String, Object> params) {

        module.topBindNewPhone(mContext, new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getView().onRequestResult("RESULT_BIND_NEW_PHONE", result);
            }

            @Override
            public void onError(String error) {
                InfoAltManager.showToast(error);
            }

            @Override
            public void onFail(String fail) {
                InfoAltManager.showDialog(mContext, "温馨提示", "网络错误,请稍后再试", "我知道了", null);
            }
        }, params);
    }

    public void topBindPhoneAgain(Map<String, Object> params) {
        module.topBindPhoneAgain(mContext, new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Uses the same RESULT_BIND_NEW_PHONE key as topBindNewPhone, so the key alone
                // does not say which of the two bind calls finished.
                getView().onRequestResult("RESULT_BIND_NEW_PHONE", result);
            }

            @Override
            public void onError(String error) {
                InfoAltManager.showToast(error);
            }

            @Override
            public void onFail(String fail) {
                InfoAltManager.showDialog(mContext, "温馨提示", "网络错误,请稍后再试", "我知道了", null);
            }
        }, params);
    }

    /**
     * Standard mapping, with RESULT_AUTHENTICATION as the success key.
     */
    public void topAuthentication(Map<String, Object> params) {
        module.topAuthentication(mContext, new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getView().onRequestResult("RESULT_AUTHENTICATION", result);
            }

            @Override
            public void onError(String error) {
                InfoAltManager.showToast(error);
            }

            @Override
            public void onFail(String fail) {
                InfoAltManager.showDialog(mContext, "温馨提示", "网络错误,请稍后再试", "我知道了", null);
            }
        }, params);
    }


}
