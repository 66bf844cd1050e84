/*
 * Wraps one SharedPreferences file per name, hands out one shared instance per file and maps Java
 * values onto the preference types. getInstance creates and caches an instance the first time a
 * name is asked for. put and putAsync write, get reads back according to the default's type, and
 * remove, contains, getAll and clear work on the same file. Values that are not a String, Integer,
 * Long, Boolean, Float or Set are stored as JSON text through JsonUtils, and get parses them back
 * when its default is of another type.
 */
package com.fenredor.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenredor.common.util.JsonUtils;
import com.fenredor.common.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreference缓存工具类
 */
public class SharePrefCache {

    private static final String TAG = "ShareCacheUtils";

    private static final String DEFAULT_SP_NAME = "welrevio_sp";

    private SharedPreferences sharedPreferences;

    private String spName;

    private int mode;

    private Context context;

    /**
     * Instances live here for the whole process, one per file name. An empty name and "welrevio_sp"
     * share one entry, because getInstance swaps an empty name for the default before looking it
     * up.
     */
    private static  volatile HashMap<String,SharePrefCache> cacheInstances = new HashMap<>();

    /**
     * Calling this constructor directly bypasses cacheInstances and gives a separate wrapper
     * around the file of that name.
     */
    public SharePrefCache(Context context, String name) {
        // The instance keeps the application context rather than the caller's, since it may stay
        // in the static cache for the whole process.
        this.context = context.getApplicationContext();
        this.mode = Context.MODE_PRIVATE;
        // An empty name and the default name both open "welrevio_sp"; any other name opens a
        // private file of that name.
        if(TextUtils.isEmpty(name) || DEFAULT_SP_NAME.equals(name)){
            sharedPreferences = this.context.getSharedPreferences(DEFAULT_SP_NAME, mode);
        }else {
            sharedPreferences = this.context.getSharedPreferences(name, mode);
        }
    }

    /**
     * 获取SharedPreferences操作对象
     * @return  SharedPreferences操作对象
     */
    public static synchronized SharePrefCache getInstance(Context context, String name) {

        if(TextUtils.isEmpty(name)){
            name = DEFAULT_SP_NAME;
        }
        if(cacheInstances.get(name) == null){
            // getInstance is already static synchronized on this class, so this inner lock is the
            // same monitor and simply re-enters it.
            synchronized (SharePrefCache.class){
                if(cacheInstances.get(name) == null){
                    // The context from the first call for a name is the one kept; later calls with
                    // that name ignore theirs.
                    cacheInstances.put(name,new SharePrefCache(context,name));
                }
            }
        }
        return cacheInstances.get(name);
    }

    public static SharePrefCache getInstance(Context context){
        return getInstance(context,"");
    }

    /**
     *  定义一个保存数据的方法，
     *
     * @param key
     * @param object
     */
    public void put(String key, Object object) {

        if(sharedPreferences == null){
            return;
        }

        if (TextUtils.isEmpty(key)) {
            Logger.warn("the key can not be null!!!");
            return;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // The first matching type decides how the value is stored. For example, 1.5 autoboxes to
        // Double, misses every branch and is saved as JsonUtils.toJson text, and a Short does too.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Set) {
            // This is an unchecked cast: the Set is stored as a string set, so its elements are
            // expected to be Strings.
            editor.putStringSet(key, (Set<String>) object);
        } else {
            editor.putString(key, JsonUtils.toJson(object));
        }

        // commit writes synchronously on the calling thread, and its boolean result is dropped;
        // putAsync is the variant that uses apply.
        editor.commit();
    }

    /**
     *  定义一个保存数据的方法，
     *  异步保存
     * @param key
     * @param object
     */
    public void putAsync(String key, Object object) {

        if(sharedPreferences == null){
            return;
        }

        if (TextUtils.isEmpty(key)) {
            Logger.warn("the key can not be null!!!");
            return;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Set) {
            editor.putStringSet(key, (Set<String>) object);
        } else {
            editor.putString(key, JsonUtils.toJson(object));
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the value.
        editor.apply();
    }

    /**
     * 得到保存数据的方法，
     *
     * @param key
     * @param defaultObject 默认值
     */
    public Object get(String key, Object defaultObject) {

        // These two early exits return null, not the default.
        if(sharedPreferences == null){
            return null;
        }

        if (TextUtils.isEmpty(key)) {
            Logger.warn("The key can not be null!!!");
            return null;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // The default's type picks the getter, so reading a key stored as a String with an Integer
        // default makes SharedPreferences throw ClassCastException.
        if (defaultObject instanceof String) {
            return sharedPreferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Set) {
            return sharedPreferences.getStringSet(key, (Set<String>) defaultObject);
        } else {
            // Any other default, null included, reads the entry as a string (a missing one as the
            // default's JSON text, as put stores it) and parses it with JsonUtils.fromJson.
            String strResult = sharedPreferences.getString(key, JsonUtils.toJson(defaultObject));
            return JsonUtils.fromJson(strResult);
        }
    }

    /**
     * 移除某个key值已经对应的值
     * @param key
     */
    public void remove(String key) {

        if(sharedPreferences == null){
            return;
        }

        if (TextUtils.isEmpty(key)) {
            Logger.warn("The key can not be null!!!");
            return;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        // This is asynchronous like putAsync, but the key is gone from memory right away.
        editor.apply();
    }

    /**
     * 获取所有键值对
     */
    public Map<String, ?> getAll() {
        if(sharedPreferences == null){
            return null;
        }
        return sharedPreferences.getAll();
    }

    /**
     * 查询某个key值是否已经存在
     * @param key
     * @return boolean
     */
    public boolean contains(String key) {

        if(sharedPreferences == null){
            return false;
        }

        if (TextUtils.isEmpty(key)) {
            Logger.warn("The key can not be null!!!");
            // An empty key counts as absent and is only logged.
            return false;
        }

        return sharedPreferences.contains(key);
    }

    /**
     * 清除所有数据
     */
    public void clear() {

        if(sharedPreferences == null){
            return;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        // This empties the whole file, not just the keys written through this wrapper.
        editor.apply();
    }
}
