package com.core.sdk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanlevio.top.AppTestBase;

import org.junit.Test;

public class PhoneLoginTest extends AppTestBase {

    @Test
    public void smsCodeLogsIn() {
        Activity game = initGame();
        loginByPhone(game, newPhone());
        assertTrue(heard.toString(), heard.get(1).startsWith("login:"));
    }
}
