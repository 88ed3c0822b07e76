/*
 * Drives the update download through UpdateManager and its OnStatusListener. The start helper
 * records each listener callback as a short string in states, so a test can assert the order of
 * events. The first test instead goes through the update screen that init opens when
 * version_status is 1. Permissions granted on the shadow application decide which branch the
 * manager takes.
 */
package com.core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;

import com.core.sdk.net.downloads.entity.AppUpdate;
import com.core.sdk.net.downloads.listener.OnStatusListener;
import com.core.sdk.net.downloads.utils.UpdateManager;
import com.lanlevio.top.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

public class UpdateTest extends AppTestBase {

    /**
     * JUnit makes a new instance for each test, so each list holds only that test's events.
     */
    private final List<String> states = new ArrayList<>();

    @Test
    public void updateDownloadsThenOpensTheInstaller() {
        setting("version_status", "1");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Lets the installer open directly, so no install-permission step comes between download
        // and install.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        initGame();
        Intent prompt = nextStarted();
        assertEquals("ACTION_UPDATA", prompt.getStringExtra("ACTION"));
        Activity screen = open(prompt);
        assertTrue(texts(screen).contains("修复了一些问题"));
        click(screen, "yzx_top_update_now");
        // The bar reaching 100 marks the download as done.
        waitUntil(() -> ((ProgressBar) find(screen, "yzx_top_update_progress")).getProgress() == 100);
        click(screen, "yzx_top_update_install");
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK is handed over as a content URI from the file provider, not as a file path.
        assertEquals("content://com.lanlevio.top.fileprovider/download/update.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void downloadedApkGoesToLocalUpdateThenAsksToInstall() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // An update.apk already in the app's download folder counts as downloaded, so the manager
        // reports local:true. Installs were not allowed here, so it then asks for that permission.
        assertTrue(new File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk").createNewFile());
        UpdateManager manager = start(a, "http://127.0.0.1:" + server.port() + "/download/update.apk");
        manager.updateDownLoad();
        assertEquals("[local:true, installPermission]", states.toString());
    }

    @Test
    public void missingStoragePermissionIsAskedFor() {
        start(Robolectric.buildActivity(Activity.class).setup().get(), "http://127.0.0.1:" + server.port() + "/download/update.apk");
        // Without storage permission the manager stops at asking for it.
        assertEquals("[permission]", states.toString());
    }

    @Test
    public void failedDownloadShowsFail() throws Exception {
        int closed;
        // Binding port 0 picks a free port, and closing the socket at once leaves a port nothing
        // listens on, so the download cannot connect.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start(Robolectric.buildActivity(Activity.class).setup().get(), "http://127.0.0.1:" + closed + "/update.apk");
        waitUntil(() -> states.contains("fail"));
    }

    private UpdateManager start(Activity a, String url) {
        UpdateManager manager = new UpdateManager();
        manager.addOnStatusListener(new OnStatusListener() {
            public void onProgressChange(int percent, String info) {
                states.add("progress:" + percent);
            }

            public void showFail() {
                states.add("fail");
            }

            public void dismissDialog() {
                states.add("dismiss");
            }

            public void requestInstallPermission() {
                states.add("installPermission");
            }

            public void requestPermission() {
                states.add("permission");
            }

            public void localUpdate(boolean success) {
                states.add("local:" + success);
            }
        });
        // Only the download URL is set on the AppUpdate.
        manager.startUpdate(a, new AppUpdate.Builder().newVersionUrl(url).build());
        return manager;
    }
}
