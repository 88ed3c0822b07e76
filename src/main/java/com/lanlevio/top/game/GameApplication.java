/*
 * On application start, reads the assets file analyticsconfig.json and, when its type field is
 * "gdt", initialises the GDTAction SDK with the file's id, key and channel. getJson supplies the
 * text. Any read or parse failure is printed, and start-up continues without that initialisation.
 */
package com.lanlevio.top.game;

import android.content.Context;
import android.content.res.AssetManager;

import com.core.sdk.base.YZXTopApplication;
import com.qq.gdt.action.GDTAction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class GameApplication extends YZXTopApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化配置
        try{
            // 读取Assests资源文件 channel和id放在 assets目录下
            String jsonConfig = getJson(this, "analyticsconfig.json");
            // getString throws when a key is absent, so a missing id, key, channel or type lands
            // in the catch below and skips initialisation.
            JSONObject jsonObject = new JSONObject(jsonConfig);
            String ID = jsonObject.getString("id");
            String KEY = jsonObject.getString("key");
            String channel = jsonObject.getString("channel");
            String type = jsonObject.getString("type");
            if(type.equals("gdt")){
                GDTAction.init(this,ID,KEY,channel);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public  String getJson(Context context,String fileName){
        StringBuilder stringBuilder = new StringBuilder();
        //得到资源管理类
        AssetManager assetManager =context.getAssets();
        // Each line is trimmed and appended with no separator, so "{\n  \"id\": 1\n}" becomes
        // "{\"id\": 1}". On an IOException the method returns whatever text it read so far, and
        // the JSON parse in onCreate then fails into its catch.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName),"utf-8"))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line.trim());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
