/*
 * Helpers for the SDK screens: opening YZXCoreActivity with an action, closing it, routing a
 * freshly logged-in user through identity or guest-bind steps, checking installed packages and
 * reading asset text. The post-login check parses the login JSON held by TopManager and then
 * either starts a fragment through the given delegate, shows a dialog, or finishes the activity.
 */
package com.core.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.core.sdk.manager.SDKEntity;
import com.core.sdk.module.TopUserBean;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.ui.YZXCoreActivity;
import com.core.sdk.ui.fragment.FragmentGuestBindPhoneAlt;
import com.core.sdk.ui.fragment.FragmentIdentityVerification;
import com.core.sdk.ui.fragmentation.SupportFragmentDelegate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SDKTools {

    public static void openActivity(Context context, String action) {
        openActivity(context, action, null, null);
    }

    public static void openActivity(Context context, String action, String data) {
        openActivity(context, action, data, null);
    }

    /**
     * Opens YZXCoreActivity on the screen of the action, with data and ext as KEY_DATA and KEY_EXT.
     */
    public static void openActivity(Context context, String action, String data, String ext) {
        Intent intent = new Intent(context, YZXCoreActivity.class);
        intent.putExtra("ACTION", action);
        intent.putExtra(SDKEntity.KEY_DATA, data);
        intent.putExtra(SDKEntity.KEY_EXT, ext);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Closes the SDK screen, back to the game.
     */
    public static void inGame(Activity activity) {
        activity.finish();
    }

    /**
     * After a manual login: the real-name / guest-bind checks that auto-login makes
     * (YZXAutoLoginDialog), taken in the current fragment stack; with nothing to do, back to the
     * game.
     */
    public static void chekAuth(final Activity activity, final SupportFragmentDelegate delegate) {
        // The parsed user fields decide every branch below.
        TopUserBean.DataBean bean = SDKGsonUtil.GsonToBean(TopManager.getInstance().getLoginInfoBean(), TopUserBean.class).getData();
        InfoAltManager.showLoginSucToast(bean.getUsername());
        // With isauth 0 the auth list is examined; with any other isauth the activity finishes
        // unless anti-addiction status is 1.
        if (bean.getIsauth() == 0) {//实名认证
            if (bean.getAuth() != null && bean.getAuth().size() > 0) {
                // Anti-addiction status 1 forces the first entry's status to 2, so a type 1 entry
                // takes the last branch below and shows the tip dialog before verification.
                if (bean.getAntiaddiction().getStatus() == 1) {
                    bean.getAuth().get(0).setStatus(2);
                }
                // Only a type 1 first entry is acted on; any other type falls through to inGame.
                if (bean.getAuth().get(0).getType() == 1) {
                    if (bean.getAuth().get(0).getStatus() == 0) {
                        //进入游客绑定
                        String visitorPopup = TopManager.getInstance().getSDKConfig().getData().getVisitor_popup();
                        // Guest binding starts only when resetflag is 1 and the config's
                        // visitor_popup is "1"; otherwise control falls through to inGame.
                        if (bean.getResetflag() == 1 && "1".equals(visitorPopup)) {
                            delegate.start(FragmentGuestBindPhoneAlt.newInstance());
                            return;
                        }
                    } else if (bean.getAuth().get(0).getStatus() == 1) {
                        // Verification starts when checkPayCount(false) is true; otherwise control
                        // falls through to inGame.
                        if (TopManager.getInstance().checkPayCount(false)) {
                            delegate.start(FragmentIdentityVerification.newInstance("1"));
                            return;
                        }
                    } else {
                        // Any status other than 0 or 1 always leads to verification, after the tip
                        // dialog when anti-addiction status is 1.
                        if (bean.getAntiaddiction().getStatus() == 1) {
                            InfoAltManager.showDialog(activity, "温馨提示", bean.getAntiaddiction().getTip(), "我知道了",
                                    () -> delegate.start(FragmentIdentityVerification.newInstance("1")));
                        } else {
                            delegate.start(FragmentIdentityVerification.newInstance("1"));
                        }
                        // Returns in both cases so the activity is not finished while the dialog
                        // or the new fragment is showing.
                        return;
                    }
                }
            } else if (bean.getAntiaddiction().getStatus() == 1) {
                // A null or empty auth list with anti-addiction status 1 still goes to
                // verification.
                delegate.start(FragmentIdentityVerification.newInstance("1"));
                return;
            }
        } else if (bean.getAntiaddiction().getStatus() == 1) {
            // Already authenticated but anti-addiction status 1: the tip is shown, and closing it
            // calls toExit instead of returning to the game.
            InfoAltManager.showDialog(activity, "温馨提示", bean.getAntiaddiction().getTip(), "我知道了",
                    () -> TopManager.getInstance().toExit());
            return;
        }
        // Reached when no branch started a fragment or showed a dialog.
        inGame(activity);
    }

    public static boolean checkApkExist(Context context, String packageName) {
        try {
            // Throws NameNotFoundException when the package is not installed; on Android 11 and
            // later it also throws for packages this app cannot see.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkTFunBoxExist(Context context) {
        return checkApkExist(context, "com.lanlevio.tfun.box");
    }

    /**
     * The package names of the installed apps.
     */
    public static List<String> allPackage(Context context) {
        List<String> packages = new ArrayList<>();
        // On Android 11 and later the list holds only the packages visible to this app.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            packages.add(info.packageName);
        }
        return packages;
    }

    /**
     * An asset's text, lines trimmed and joined; "" when it is missing.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are trimmed and joined with no separator, so a JSON file's indentation and
                // line breaks drop out, and text split across lines loses the break between its
                // parts.
                stringBuilder.append(line.trim());
            }
        } catch (IOException e) {
            // A failed read keeps whatever was read before it; a missing asset gives "".
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
