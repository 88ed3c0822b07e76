/*
 * Checks analytics reporting through the log lines under tag GDTAction, which gdt() collects. It
 * checks set-up at start, a start action once the game resumes, one register report per sign-up,
 * and that the oaid stored in the msa_oaid preferences reaches the request parameters.
 */
package com.core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.core.sdk.manager.YZXTopSDK;
import com.core.sdk.net.ParameterMap;
import com.lanlevio.top.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

public class AnalyticsTest extends AppTestBase {

    @Test
    public void gdtIsSetUpAtStartAndChosenAtInit() {
        // Passing the whole list as the failure message shows every logged line when the expected
        // one is missing.
        assertTrue(gdt().toString(), gdt().contains("init 1110000001 1"));
        YZXTopSDK.getInstance().onResume(initGame());
        // The start action is expected only once the SDK's onResume has run, so the resume call
        // comes first.
        assertTrue(gdt().toString(), gdt().contains("logAction START_APP"));
    }

    @Test
    public void oneSignupIsReportedOnce() {
        registerGuest(initGame());
        waitUntil(() -> gdt().contains("onRegister YZX true"));
        // REGISTER action lines and onRegister lines are counted together, so a sign-up reported
        // twice by either path gives a count above 1.
        assertEquals(1, gdt().stream().filter(s -> s.contains("REGISTER") || s.startsWith("onRegister")).count());
    }

    @Test
    public void oaidFromTheDeviceServiceGoesIntoRequests() {
        Activity game = initGame();
        // Reads whatever init stored under oaid, then compares it with the value placed in the
        // shared request parameters.
        String oaid = app.getSharedPreferences("msa_oaid", Context.MODE_PRIVATE).getString("oaid", null);
        assertEquals(oaid, ParameterMap.getInstance(game).getParameterMap().get("oaid"));
    }

    /** What the GDT stand-in logged. */
    public static List<String> gdt() {
        // Keeps only the message texts, in the order they were logged.
        return ShadowLog.getLogsForTag("GDTAction").stream().map(l -> l.msg).collect(Collectors.toList());
    }
}
