/*
 * Converts between objects and JSON strings with Gson, parses typed lists with fastjson and reads
 * a text asset into one string. Each call builds its own Gson instance, so calls share no state.
 */
package com.talvara.qcgp.github.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class GsonUtils {

    public static String ObjectToJson(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    public static <T> T JsonToObject(String str, Class<T> t) {
        Gson gson = new Gson();
        return gson.fromJson(str, t);
    }

    /**
     * Unlike the other converters, this one uses fastjson and returns a raw List whose elements
     * are of class t.
     */
    public static List JsonToArray(String str, Class t) {
        return JSON.parseArray(str, t);
    }

    /**
     * 将List集合转成json格式
     */
    public static String ListToJsonString(List<String> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        return json;
    }

    public static List<String> JsonStringToList(String jsonString) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass carries the generic List<String> type to Gson at
        // runtime, which a Class argument cannot express.
        List<String> pictures = gson.fromJson(jsonString, new TypeToken<List<String>>() {
        }.getType());
        return pictures;
    }

    public static String getProvincesJson(Context context, String name) {
        StringBuilder json = new StringBuilder();
        try {
            //需要异常处理
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(name)));
            try {
                String line;
                while ((line = bf.readLine()) != null) {
                    // Lines are joined without their line breaks; for JSON this only removes
                    // whitespace, but other text would have its lines run together.
                    json.append(line);
                }
            } finally {
                bf.close();
            }
        } catch (IOException e) {
            //文件读取异常
            e.printStackTrace();
        }

        // After an IOException the builder holds whatever was read before the failure, possibly
        // nothing, so the caller gets an empty or partial string instead of an exception.
        return json.toString();
    }
}
