/*
 * Downloads an app package from the URL in the SDK config, shows its progress, and then takes the
 * user through the storage and unknown-sources install permissions so that UpdateManager can
 * install it. setUpData builds an AppUpdate and registers an OnStatusListener whose callbacks
 * update the size text, the progress bar and the install button. The same listener sets
 * isToInstall when the manager calls dismissDialog. Permission and settings-screen results come
 * back through onRequestPermissionsResult and onActivityResult, which call into the same
 * updateManager. On each onResume the fragment decides whether to close itself or the activity,
 * based on whether SDKTools finds the package and whether an install started from an "open"
 * launch.
 */
package com.core.sdk.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.net.downloads.entity.AppUpdate;
import com.core.sdk.net.downloads.listener.OnStatusListener;
import com.core.sdk.net.downloads.utils.UpdateManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKTools;

import java.util.Objects;

/**
 * @category 下载
 */
public class FragmentDownloadBox extends CommonAllBaseFragment {

    private TextView downloadSize;
    private ProgressBar progressBar ;
    private Button inatsll;
    /**
     * Request code for the install-packages permission; it tells that result apart from the
     * storage request, which uses the literal 1.
     */
    private static final int INSTALL_PACKAGES_REQUESTCODE = 1112;
    /**
     * Request code for the unknown-sources settings screen, which opens when the install
     * permission is denied.
     */
    private static final int GET_UNKNOWN_APP_SOURCES = 1113;
    private UpdateManager updateManager;
    private ImageView close;
    /**
     * Set when UpdateManager calls dismissDialog, so that onResume can tell a return from the
     * installer apart from an ordinary resume.
     */
    private boolean isToInstall;

    /**
     * The type is stored in the arguments; only the value "open" changes how onResume behaves.
     */
    public static FragmentDownloadBox newInstance(String type){
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        FragmentDownloadBox fragment = new FragmentDownloadBox();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the package is found, the activity finishes when an install was started with type
        // "open", and otherwise this fragment pops. If the package is absent, the activity
        // finishes only in that same install-from-"open" case; otherwise the download screen
        // stays.
        if (SDKTools.checkTFunBoxExist(_mActivity)){
            if (isToInstall && getArguments() != null && getArguments().getString("type").equals("open")){
                _mActivity.finish();
            }else{
                pop();
            }
        }else{
            if (isToInstall && getArguments() != null && getArguments().getString("type").equals("open")){
                _mActivity.finish();
            }
        }
    }

    @Override
    public Object setLayout() {
        return SDKRes.getLayoutId(_mActivity,"yzx_top_fragment_download_box");
    }

    @Override
    public void setUpView(View view) {
        downloadSize = (TextView) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_download_box_size"));
        progressBar = view.findViewById(SDKRes.getId(_mActivity,"yzx_top_download_box_progress"));
        inatsll = (Button) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_download_box_install"));
        close = view.findViewById(SDKRes.getId(_mActivity,"yzx_top_download_box_close"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close pops only this fragment and leaves the activity running.
                pop();
            }
        });
    }

    @Override
    public void onNewBundle(Bundle args) {
        super.onNewBundle(args);
    }

    @Override
    public void setUpData() {
        inatsll.setText("下载中...");
        // The download URL is read from the SDK config that TopManager already holds; the title,
        // the empty md5 and forceUpdate 0 are passed as given.
        AppUpdate appUpdate = new AppUpdate.Builder()
                .newVersionUrl(TopManager.getInstance().getSDKConfig().getData().getTopappconfig().getDownloadurl())
                .isSilentMode(false)
                .forceUpdate(0)
                .updateTitle("TFunBox")
                .md5("")
                .build();
        updateManager = new UpdateManager();
        updateManager.addOnStatusListener(new OnStatusListener() {
            @Override
            public void onProgressChange(int percent, String info) {
                progressBar.setProgress(percent);
                downloadSize.setText("游戏下载中: " + info);
                // At 100 percent the button becomes an install button. No click listener is set on
                // it before this point, so taps during the download do nothing.
                if (percent == 100) {
                    downloadSize.setText("下载完成");
                    inatsll.setText("立即安装");
                    inatsll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestPermissions();
                        }
                    });
                }
            }

            @Override
            public void showFail() {
                downloadSize.setText("下载失败");
            }

            @Override
            public void dismissDialog() {
                // Marks that the install was handed off, so the next onResume may finish the
                // activity.
                isToInstall = true;

            }

            @Override
            public void requestInstallPermission() {
                requestInstallPermissions();
            }

            @Override
            public void requestPermission() {
                requestPermissions();
            }

            @Override
            public void localUpdate(boolean success) {
                if (success){
                    downloadSize.setText("下载完成");
                    inatsll.setText("立即安装");
                    progressBar.setProgress(100);
                    inatsll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestPermissions();
                        }
                    });
                }
            }
        });
        updateManager.startUpdate(getActivity(), appUpdate);
    }

    /**
     * Without WRITE_EXTERNAL_STORAGE, this asks for it with request code 1, and the install
     * continues in onRequestPermissionsResult. With the permission already granted, updateDownLoad
     * runs at once. The rationale toast appears only when the system says one should be shown.
     */
    private void requestPermissions() {
        if (getActivity() == null) return;
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(getActivity(), "请授权访问存储空间权限，更新后更流畅哦", Toast.LENGTH_LONG).show();
            }
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            if (updateManager != null) {
                updateManager.updateDownLoad();
            }
        }
    }

    /**
     * Called from the listener's requestInstallPermission callback; its result arrives with
     * INSTALL_PACKAGES_REQUESTCODE.
     */
    public void requestInstallPermissions() {
        requestPermissions(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_PACKAGES_REQUESTCODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the unknown-sources settings screen, the install is retried only if the
        // system now allows package installs. canRequestPackageInstalls exists only from API 26,
        // the same level at which that screen is opened.
        if (requestCode == GET_UNKNOWN_APP_SOURCES) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean hasInstallPermission = Objects.requireNonNull(this.getContext()).getPackageManager().canRequestPackageInstalls();
                if (hasInstallPermission) {
                    if (updateManager!=null){
                        updateManager.installApkAgain();
                    }
                } else {
                    Toast.makeText(this.getContext(), "您拒绝了安装未知来源应用，应用暂时无法更新！", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied storage permission exits through TopManager.toExit instead of staying on this
        // screen.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (updateManager != null) {
                    updateManager.updateDownLoad();
                }
            } else {
                TopManager.getInstance().toExit();
            }
        }
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (updateManager!=null){
                    updateManager.installApkAgain();
                }
            } else {
                // If the install permission is denied, on API 26 and above the app's own
                // unknown-sources settings page opens, and its outcome returns to onActivityResult
                // as GET_UNKNOWN_APP_SOURCES. Below API 26 nothing more happens.
                if (getContext()==null) return;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    Uri packageURI = Uri.parse("package:" + getContext().getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
                }
            }
        }
    }

    @Override
    public void showStatus(Object status) {

    }


    /**
     * The result callback is empty because this fragment makes no presenter request.
     */
    @Override
    public void onRequestResult(String tag, String result) {

    }
}
