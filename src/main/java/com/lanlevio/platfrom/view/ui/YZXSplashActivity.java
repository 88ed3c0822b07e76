/*
 * Shows a splash screen and decides when it is finished, which it signals by calling
 * onMfSplashStop. Depending on ChannelHelp checks, it either finishes at once or fades in a splash
 * image chosen by screen orientation. When the fade ends on Android 6.0 or later, it checks
 * runtime permissions before finishing. Permission results come back through
 * onRequestPermissionsResult, which hands them to EasyPermissions; the library then calls
 * onPermissionsDenied or runs the annotated permission method again. When isChannelStart returns
 * true, none of these paths runs and this class never calls onMfSplashStop.
 */
package com.lanlevio.platfrom.view.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lanlevio.mfsdk.app.ChannelHelp;
import com.lanlevio.platfrom.utils.ResourceUtil;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 启动屏
 */
@SuppressWarnings("ALL")
public class YZXSplashActivity extends Activity implements EasyPermissions.PermissionCallbacks {
    private static final int GRANTED = 1000;//权限常量值


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //for android 9.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Applies the default display-cutout mode to this window; the changed attributes only
            // take effect once they are written back with setAttributes.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            getWindow().setAttributes(lp);
        }
        setContentView(ResourceUtil.getLayoutId(this, "activity_splash_yzx"));
        if (ChannelHelp.isSpkiSpl(this)) {
            onMfSplashStop();
        } else {
            //不是初始启动
            if (!ChannelHelp.isChannelStart(this)) {
                // getIdentifier returns 0 when the layout has no view id named spl; with no view
                // to show an image in, the splash finishes immediately.
                if (getResources().getIdentifier("spl", "id", getPackageName()) == 0) {
                    onMfSplashStop();
                    return;
                }
                ImageView splash = (ImageView) findViewById(getResources().getIdentifier("spl", "id", getPackageName()));
                splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // A crash_screen drawable overrides the orientation-specific image, and an id
                    // of 0 or -1 from ResourceUtil counts as missing. Then splash_l is used here
                    // and splash_p in portrait. If the orientation is neither, no image is set but
                    // the fade still runs.
                    if (ResourceUtil.getDrawableId(this, "crash_screen") == 0 || ResourceUtil.getDrawableId(this, "crash_screen") == -1) {
                        splash.setImageDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(this, "splash_l")));
                    } else {
                        splash.setImageDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(this, "crash_screen")));
                    }
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (ResourceUtil.getDrawableId(this, "crash_screen") == 0 || ResourceUtil.getDrawableId(this, "crash_screen") == -1) {
                        splash.setImageDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(this, "splash_p")));
                    } else {
                        splash.setImageDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(this, "crash_screen")));
                    }
                }

                // Fades the image from transparent to opaque once over 2000 ms; with a repeat
                // count of 0 the REVERSE mode never applies.
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setRepeatMode(AlphaAnimation.REVERSE);
                animation.setRepeatCount(0);
                animation.setDuration(2000);
                splash.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Runtime permissions exist only from API 23, so older systems skip the
                        // check and finish directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//支持6.0系统
                            methodRequiresPermissions();
                        } else {//6.0以下，直接停止闪屏
                            onMfSplashStop();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        }
    }


    @AfterPermissionGranted(GRANTED)
    private void methodRequiresPermissions() {
        String[] perms = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.SEND_SMS,
                Manifest.permission.READ_SMS,
                Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        // Finishes only when every listed permission is already held. Otherwise it requests them
        // with the rationale text, and the answer arrives through onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, perms)) {//已获得权限
            onMfSplashStop();
        } else {//没有获取到所有权限
            EasyPermissions.requestPermissions(
                    this,
                    "游戏需要一些权限才能正常运行,给您带来更好的游戏体验",
                    GRANTED, perms);
        }
    }


    //闪屏结束回调
    public void onMfSplashStop() {

    }


    /**
     * This also fires for a partial grant. It does not end the splash: onPermissionsDenied ends it
     * when some are refused, and the annotated method when all are granted, so it ends once.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }


    /**
     * EasyPermissions calls this when at least one requested permission is refused, so the splash
     * finishes even without a full grant.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //有权限没有通过，结束闪屏
        onMfSplashStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which maps it to onPermissionsGranted or
        // onPermissionsDenied. On a full grant with code GRANTED it also calls
        // methodRequiresPermissions again. Without this line none of those callbacks run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


}
