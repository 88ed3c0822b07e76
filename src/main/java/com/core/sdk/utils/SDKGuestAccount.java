package com.core.sdk.utils;

import android.content.Context;

import com.core.sdk.module.TopGuestUser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The guest account (name and password) kept in a file of the app's files dir.
 */
public class SDKGuestAccount {

    private static final String FILE_NAME = "yzx_top_guest";

    /**
     * A null user forgets the stored one.
     */
    public static void setUserInfo(Context context, TopGuestUser user) throws IOException {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (user == null) {
            file.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(user);
        }
    }

    /**
     * The stored guest, or null when there is none.
     */
    public static TopGuestUser getUserInfo(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (TopGuestUser) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
