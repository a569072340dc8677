/*
 * Loads a list of LevelOne items from a JSON text file on external storage. AddList reads "1.txt"
 * in the given folder, joins its lines, and parses the result as a two-element JSON array: a name
 * string first, then an array of objects. Each object goes through the caller's Gson into a
 * LevelOne that is appended to the caller's list.
 */
package com.pridero.math.course.Utiles;

import android.os.Environment;
import android.util.JsonReader;
import android.util.Log;

import com.pridero.math.course.Bean.LevelOne;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DataUtils {
    public static void AddList(String file_path, Gson gson, List<LevelOne> list) {

        String data = "";

        // The file is read only while external storage is mounted and the file exists; otherwise
        // data stays empty and the parse below fails and is caught, leaving the list as it was.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //读取json文件
            File json_file = new File(file_path + "/1.txt");
            if (json_file.exists()) {
                BufferedReader buffer = null;
                try {
                    new FileInputStream(json_file).close();
                    InputStreamReader isr = new InputStreamReader(new FileInputStream(json_file));
                    new JsonReader(isr);
                    buffer = new BufferedReader(isr);
                    String s1 = "";
                    while ((s1 = buffer.readLine()) != null) {
                        // Lines are joined with their line breaks dropped, which is harmless for
                        // JSON because breaks only separate tokens.
                        data += s1;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (buffer != null) {
                        try {
                            buffer.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        try {
            // Any JSONException ends the loop early, so items added before the failing element
            // stay in the list.
            JSONArray jsonobject = new JSONArray(data);
            String message_name = jsonobject.getString(0);
            JSONArray ja = jsonobject.getJSONArray(1);
            for (int i = 0; i < ja.length(); i++) {
                // Each element is re-serialized with getString and then mapped by Gson, so the
                // LevelOne field names must match the JSON keys.
                LevelOne l = gson.fromJson(ja.getString(i), LevelOne.class);
                list.add(l);
                Log.e("onClick: ", l.getRequire());
            }
            Log.e("onClick: ", message_name);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
