/*
 * Shows the in-game update dialog from the version entry in TopManager's SDK config, and runs the
 * download and install through an UpdateManager. setUpView fills the title and text, then sets the
 * secondary button by status: status 1 lets the player postpone (finish the activity, then run
 * TopManagerHelp.versionRunnable), and any other status only offers to quit the game. Tapping
 * "update now" switches to the progress view, builds an AppUpdate from the same config and starts
 * the UpdateManager, whose status callbacks drive the progress bar, the install button and the
 * permission requests. Permission and settings results come back through
 * onRequestPermissionsResult and onActivityResult, which resume the download or the install on the
 * same updateManager.
 */
package com.core.sdk.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.net.downloads.entity.AppUpdate;
import com.core.sdk.net.downloads.listener.OnStatusListener;
import com.core.sdk.net.downloads.utils.UpdateManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.platfrom.TopManagerHelp;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.widget.alt.ToastUtil;

import java.util.Objects;

/**
 * 自定义弹窗
 */
public class FragmentUpdateAlt extends CommonAllBaseFragment {


    private ProgressBar yzx_top_update_progress;
    private TextView yzx_top_update_title;
    private TextView yzx_top_update_content;
    private TextView yzx_top_update_later;
    private TextView yzx_top_update_now;
    private TextView yzx_top_update_content_tv;
    private LinearLayout yzx_top_update_content_ll;
    private LinearLayout yzx_top_update_later_ll;
    private NestedScrollView yzx_top_update_content_sc;
    private Button install;



    /**
     * Both are created only when the update-now button is tapped; the permission and settings
     * callbacks check updateManager for null before using it.
     */
    private AppUpdate appUpdate;
    private UpdateManager updateManager;
    /**
     * Request code for the install-packages permission request; onRequestPermissionsResult matches
     * on it, while the storage request uses the literal code 1.
     */
    private static final int INSTALL_PACKAGES_REQUESTCODE = 1112;
    /**
     * Request code for the unknown-app-sources settings screen started for result;
     * onActivityResult matches on it.
     */
    private static final int GET_UNKNOWN_APP_SOURCES = 1113;

    /**
     * The arguments Bundle is empty, and nothing in this class reads it.
     */
    public static FragmentUpdateAlt newInstance() {
        Bundle args = new Bundle();
        FragmentUpdateAlt fragment = new FragmentUpdateAlt();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Object setLayout() {

        // The layout is looked up by resource name at runtime through SDKRes rather than through a
        // generated constant.
        return SDKRes.getLayoutId(_mActivity,"yzx_top_fragment_update");
    }

    @Override
    public void setUpView(View view) {

        // Every view is found by id name through SDKRes, so each of these names must exist in the
        // layout for the later setText and setVisibility calls to work.
        yzx_top_update_progress=(ProgressBar) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_update_progress"));
        yzx_top_update_title=(TextView) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_update_title"));
        yzx_top_update_content=(TextView) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_update_content"));
        yzx_top_update_later=(TextView) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_update_later"));
        yzx_top_update_now=(TextView) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_update_now"));
        yzx_top_update_content_tv=(TextView) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_update_content_tv"));
        yzx_top_update_content_ll=(LinearLayout) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_update_content_ll"));
        yzx_top_update_later_ll=(LinearLayout) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_update_later_ll"));
        yzx_top_update_content_sc=(NestedScrollView)view.findViewById(SDKRes.getId(_mActivity,"yzx_top_update_content_sc"));
        install=(Button)view.findViewById(SDKRes.getId(_mActivity,"yzx_top_update_install"));

        // Assumes that getSDKConfig(), getData() and getVersion() all return non-null objects; the
        // same chain is read again at each click and on back.
        yzx_top_update_content.setText(TopManager.getInstance().getSDKConfig().getData().getVersion().getContent());
        yzx_top_update_title.setText(TopManager.getInstance().getSDKConfig().getData().getVersion().getTitle());
        yzx_top_update_title.setText(TopManager.getInstance().getSDKConfig().getData().getVersion().getTitle());

        // Starting state: the description text shows and the progress block stays hidden until an
        // update starts.
        yzx_top_update_content_ll.setVisibility(View.GONE);
        yzx_top_update_content.setVisibility(View.VISIBLE);
        // With status 1 the update can be postponed: the button closes the activity and then runs
        // versionRunnable if one is set, the same path the back key takes in onBackPressedSupport.
        if (TopManager.getInstance().getSDKConfig().getData().getVersion().getStatus()==1){
            yzx_top_update_later.setText("稍后更新");
            yzx_top_update_later.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            _mActivity.finish();
                            if (TopManagerHelp.versionRunnable!=null){
                                TopManagerHelp.versionRunnable.run();
                            }
                        }
                    }
            );
        }else {
            // With any other status the only way out is toExit, so the dialog cannot be dismissed
            // without updating.
            yzx_top_update_later.setText("退出游戏");
            yzx_top_update_later.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TopManager.getInstance().toExit();
                        }
                    }
            );
        }


        yzx_top_update_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to the progress view also hides the row holding the later/exit button,
                // so once the download starts there is no postpone option.
                yzx_top_update_content_ll.setVisibility(View.VISIBLE);
                yzx_top_update_content.setVisibility(View.GONE);
                yzx_top_update_later_ll.setVisibility(View.GONE);
                yzx_top_update_content_sc.setVisibility(View.GONE);

                // Writing status 2 into the shared config changes later back-key handling:
                // onBackPressedSupport no longer finishes the activity and just swallows the
                // press.
                TopManager.getInstance().getSDKConfig().getData().getVersion().setStatus(2);
                // The download request uses the config's URL, title and content, in non-silent
                // mode with forceUpdate set to 0.
                appUpdate=new AppUpdate.Builder().newVersionUrl(TopManager.getInstance().getSDKConfig().getData().getVersion().getUrl())
                        .updateTitle(TopManager.getInstance().getSDKConfig().getData().getVersion().getTitle())
                        .updateInfo(TopManager.getInstance().getSDKConfig().getData().getVersion().getContent())
                        .isSilentMode(false)
                        .forceUpdate(0)
                        .md5("")
                        .build();
                updateManager=new UpdateManager();
                // UpdateManager reports through this listener; its two permission callbacks route
                // back into this fragment so the answers arrive in onRequestPermissionsResult.
                updateManager.addOnStatusListener(new OnStatusListener() {
                    @Override
                    public void showFail() {
                        // On failure the install button is shown with a failure label but keeps
                        // its current click listener, so a tap either calls updateDownLoad
                        // directly or goes through requestPermissions first, depending on which
                        // listener was set last.
                        ToastUtil.showAtCenter("下载失败，请退出游戏后重试");
                        install.setVisibility(View.VISIBLE);
                        install.setText("下载失败");
                        yzx_top_update_content_tv.setText("下载失败");
                    }

                    @Override
                    public void dismissDialog() {

                    }

                    @Override
                    public void requestInstallPermission() {
                        FragmentUpdateAlt.this.requestInstallPermission();
                    }

                    @Override
                    public void requestPermission() {
                        requestPermissions();
                    }

                    @Override
                    public void onProgressChange(int progress, String info) {
                        // At 100 the install button appears and its listener is replaced, so a tap
                        // runs the storage check first: e.g. progress 100, tap, permission already
                        // granted, and updateDownLoad is called at once.
                        if (progress==100){
                            install.setVisibility(View.VISIBLE);
                            install.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestPermissions();
                                }
                            });
                        }
                        yzx_top_update_progress.setProgress(progress);
                        // A null info hides the status line; the bar still moves to the given
                        // progress.
                        if (info!=null){
                            yzx_top_update_content_tv.setVisibility(View.VISIBLE);
                            yzx_top_update_content_tv.setText("游戏下载中: "+info);
                        }else {
                            yzx_top_update_content_tv.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void localUpdate(boolean success) {
                        // On success the view jumps straight to the finished state (bar at 100,
                        // "install now" label, permission-checked listener); false leaves the view
                        // unchanged.
                        if (success){
                            install.setVisibility(View.VISIBLE);
                            yzx_top_update_content_tv.setText("下载完成");
                            install.setText("立即安装");
                            yzx_top_update_progress.setProgress(100);
                            install.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestPermissions();
                                }
                            });
                        }

                    }
                });

                updateManager.startUpdate(getActivity(),appUpdate);
            }
        });


        // Starting listener for the install button: it calls updateDownLoad directly, with no
        // permission check, until onProgressChange at 100 or localUpdate replaces it.
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateManager.updateDownLoad();
            }
        });

    }
    /**
     * No-argument overload, distinct from Fragment.requestPermissions(String[], int). It returns
     * when the fragment is detached. Without storage permission it shows a rationale toast when
     * the system asks for one and requests with code 1, and the grant path continues in
     * onRequestPermissionsResult. If the permission is already held, it calls updateDownLoad at
     * once, so both paths end in the same call.
     */
    private void requestPermissions(){
        if (getActivity() == null) return;
    //请求存储写入权限
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(getActivity(), "请授权访问存储空间权限，更新后更流畅哦", Toast.LENGTH_LONG).show();
            }
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            if (updateManager!=null){
                updateManager.updateDownLoad();
            }
        }
    }

    /**
     * The answer arrives under INSTALL_PACKAGES_REQUESTCODE. On denial, onRequestPermissionsResult
     * opens the unknown-sources settings screen on Android 8.0 and above.
     */
    public void requestInstallPermission(){
        requestPermissions(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_PACKAGES_REQUESTCODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //8.0新增安装未知来源应用权限回调
        if (requestCode == GET_UNKNOWN_APP_SOURCES) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Runs only on API 26+, where canRequestPackageInstalls exists; below that,
                // returning from the screen does nothing. requireNonNull throws if the fragment
                // has been detached by then.
                boolean installAllowed = Objects.requireNonNull(getContext()).getPackageManager().canRequestPackageInstalls();
                if (installAllowed) {
                    if (updateManager!=null){
                        updateManager.installApkAgain();
                    }
                } else {
                    Toast.makeText(getContext(), "您拒绝了安装未知来源应用，应用暂时无法更新！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Storage request from requestPermissions(): a grant resumes the download. A denial, or an
        // empty result array from a cancelled dialog, quits the game through toExit.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (updateManager!=null){
                    updateManager.updateDownLoad();
                }
            }else {
                TopManager.getInstance().toExit();
            }
        }else if (requestCode== INSTALL_PACKAGES_REQUESTCODE){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (updateManager!=null){
                    updateManager.installApkAgain();
                }
            }else {
                if (getContext()!=null&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The "package:" URI makes the settings screen open for this app only, rather
                    // than as a list of all apps.
                    Uri packageURI = Uri.parse("package:" + getContext().getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
                }
            }
        }
    }

    @Override
    public void onRequestResult(String tag, String result) {

    }

    @Override
    public void setUpData() {

    }

    @Override
    public void showStatus(Object res) {

    }


    /**
     * Always returns true, so the back key is consumed in every case. Only status 1 closes the
     * activity and runs versionRunnable; after "update now" sets status 2, back does nothing.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (TopManager.getInstance().getSDKConfig().getData().getVersion().getStatus()==1){
            _mActivity.finish();
            if (TopManagerHelp.versionRunnable!=null){
                TopManagerHelp.versionRunnable.run();
            }
        }
        return true;
    }
}
