/*
 * Saves an object by Java-serializing it to bytes, Base64-encoding the bytes without line breaks
 * and putting the text in a private SharedPreferences file named by fileName. readObject reverses
 * the steps. Both directions log failures instead of throwing, so callers see either a silent
 * no-save or a null. Callers must cast the result and use the same key and fileName for both
 * calls.
 */
package com.fenredor.common.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.fenredor.common.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps Serializable objects in a preferences file, each under its key as Base64 text, so they
 * outlive the process.
 */
public class ObjectStore {

    /**
     * Replaces what was kept under key. An object that can not be serialized is logged and not
     * kept.
     */
    public static void saveObject(Context context, Serializable object, String key, String fileName) {
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
             ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
            // flush pushes buffered object data into bytes before toByteArray reads them.
            out.flush();
            // NO_WRAP keeps the text on one line and must match the flag that readObject decodes
            // with.
            String text = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            // commit writes synchronously on the calling thread, so a readObject right after sees
            // the new value.
            preferences(context, fileName).edit().putString(key, text).commit();
        } catch (Exception e) {
            Logger.error("ObjectStore--->saveObject--->" + key, e);
        }
    }

    /**
     * Returns null when nothing is kept under key or what is kept can not be read back.
     */
    public static Object readObject(Context context, String key, String fileName) {
        String text = preferences(context, fileName).getString(key, null);
        if (text == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            // Catching Exception also covers text that is not valid Base64 and classes that can't
            // be found when reading.
            return in.readObject();
        } catch (Exception e) {
            Logger.error("ObjectStore--->readObject--->" + key, e);
            return null;
        }
    }

    private static SharedPreferences preferences(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
