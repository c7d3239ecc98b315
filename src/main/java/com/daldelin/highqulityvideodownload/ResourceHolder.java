/*
 * Wraps a single object in value and records its kind in type; every interface method casts value
 * to the kind it expects, so calling it on a holder built for another kind throws
 * ClassCastException. The constructors choose type and value, and setLogger can replace value
 * later. The roles include a download-record store on a SQLite table, a copier from stream to file
 * through a pooled buffer, and a file cache for network data under the app cache directory. Others
 * are event forwarding, a task continuation that turns a registration reply bundle into a string
 * or an IOException, and flag and float lookups on maps.
 */
package com.daldelin.highqulityvideodownload;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.gson.stream.JsonReader;
import com.yandex.metrica.rtm.client.DataSender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.TypeAdapter;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

public class ResourceHolder implements Storage, Encoder<Object>, Analytics, Logger, BitmapTransformer, LanguageProvider,
        Continuation, TaskContinuation, BundleProvider, DataSource {

    /**
     * Volatile, so a holder written here by one thread is seen by reads on other threads.
     */
    public static volatile ResourceHolder instance;
    /**
     * Fixed at construction; says what value holds, and toString checks it for 19.
     */
    public final int type;

    /**
     * Runtime class depends on the constructor used; setLogger overwrites it whatever it held.
     */
    public Object value;

    /**
     * Type 21: value is a DataSender, handed back by getDataSender.
     */
    public ResourceHolder(DataSender value) {
        this.type = 21;
        this.value = value;
    }

    // The kind of object held in value depends on the given type.
    public ResourceHolder(int type) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        this.type = type;
        // Types 2 and 3 get a HashMap, which mergeFlags and getFloatValue read; any number without
        // a case, such as 4, gets a HashSet, which getItems wraps.
        switch (type) {
            case 1:
                this.value = new ArrayDeque<>();
                break;
            case 2:
            case 3:
                this.value = new HashMap<>();
                break;
            case 18:
                this.value = new PersistableBundle();
                break;
            case 19:
                this.value = new JSONObject();
                break;
            case 17:
                this.value = new Bundle();
                break;
            default:
                this.value = new HashSet<>();
                break;
            case 6:
                // Type 6 builds a main-thread Handler whose messages are asynchronous, so they are
                // not held back by sync barriers in the looper.
                Looper mainLooper = Looper.getMainLooper();
                Handler result;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    result = Handler.createAsync(mainLooper);
                } else {
                    try {
                        // Below API 28 the three-argument constructor with async true is called
                        // through reflection; if it cannot be found or invoked, a plain
                        // synchronous Handler on the main looper is used instead.
                        result = (Handler) Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class).newInstance(mainLooper, null, true);
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException ignore) {
                        result = new Handler(mainLooper);
                    } catch (InvocationTargetException e) {
                        // An exception thrown inside the constructor is rethrown as is when
                        // unchecked, otherwise wrapped in a RuntimeException.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        } else if (cause instanceof Error) {
                            throw (Error) cause;
                        } else {
                            throw new RuntimeException(cause);
                        }
                    }
                }
                // No break follows, so control falls into cases 11 and 13 and stops there; types
                // 11 and 13 themselves leave value null.
                this.value = result;
            case 11:
            case 13:

                break;
        }
    }

    /**
     * \W+ strips every character other than letters, digits and underscore, so key "a/b.json"
     * becomes "lottie_cache_abjson" plus the extension; keys that differ only in such characters
     * share a file name.
     */
    public static String buildCacheFileName(String cacheKey, FileType type, boolean isTemp) {
        String extension = isTemp ? type.tempExtension() : type.extension;
        //noinspection StringBufferReplaceableByString
        return new StringBuilder()
                .append("lottie_cache_")
                .append(cacheKey.replaceAll("\\W+", ""))
                .append(extension)
                .toString();
    }

    /**
     * Builds {"name": event, "parameters": {...}} with one entry per bundle key; a null bundle
     * throws, and a key whose value is null is left out because JSONObject.put with null removes
     * the mapping.
     */
    public static String buildEventJson(String event, Bundle params) throws JSONException {
        JSONObject jsonEvent = new JSONObject();
        JSONObject jsonParams = new JSONObject();
        for (String key : params.keySet()) {
            jsonParams.put(key, params.get(key));
        }

        jsonEvent.put("name", event);
        jsonEvent.put("parameters", jsonParams);
        return jsonEvent.toString();
    }

    public ResourceHolder(AnalyticsClient analyticsClient) {
        this.type = 12;
        value = analyticsClient;
    }

    @Override
    public void logEvent(String name, Bundle params) {
        ((AnalyticsClient) this.value).trackEvent("clx", name, params);
    }

    public ResourceHolder(ConfigHolder config) {
        this.type = 14;
        value = config;
    }

    public ResourceHolder(Field field) {
        this.type = 16;
        this.value = field;
    }

    public ResourceHolder(RegistrationClient client) {
        this.type = 15;
        value = client;
    }

    @Override
    public void setLogger(AnalyticsLogger logger) {
        value = logger;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
        }
    }

    @Override
    public Object convert(Object value) throws IOException {
        ResponseBody responseBody = (ResponseBody) value;
        try {
            TypeAdapter<?> jsonParser = (TypeAdapter<?>) this.value;
            Reader charStream = responseBody.charStream();
            Objects.requireNonNull(jsonParser);
            return jsonParser.read(new JsonReader(charStream));
        } finally {
            responseBody.close();
        }
    }

    public ResourceHolder(Context context, int type) {
        this.type = type;
        // Type 10 opens a writable database through DatabaseHelper for the download-record
        // methods; any other type keeps the application context that getNetworkCacheDir needs.
        if (type != 10) {
            this.value = context.getApplicationContext();
        } else {
            this.value = new DatabaseHelper(context).getWritableDatabase();
        }
    }

    public ResourceHolder(Resources resources) {
        this.type = 9;
        this.value = resources;
    }

    @Override
    public void insertDownloadInfo(DownloadInfo info) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", info.id);
            contentValues.put("url", info.url);
            contentValues.put("etag", info.etag);
            contentValues.put("dir_path", info.dirPath);
            contentValues.put("file_name", info.fileName);
            contentValues.put("total_bytes", info.totalBytes);
            contentValues.put("downloaded_bytes", info.downloadedBytes);
            contentValues.put("last_modified_at", info.lastModifiedAt);
            ((SQLiteDatabase) value).insert("prdownloader", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean encode(Object value, File file, Options options) {
        InputStream stream = (InputStream) value;
        byte[] data = ((ArrayPool) this.value).get(ArrayPool.STANDARD_BUFFER_SIZE_BYTES, byte[].class);
        boolean success = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int readByteCount;
            // 读取并写入
            while ((readByteCount = stream.read(data)) != -1) {
                os.write(data, 0, readByteCount);
            }
            // Closing inside try lets a failing close count as failure; the second close in
            // finally does nothing on an already closed FileOutputStream.
            os.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e1) {
                    // Do nothing.
                }
            }
            ((ArrayPool) this.value).put(data);
        }
        return success;
    }

    @Override
    public DownloadInfo getDownloadInfo(int downloadId) {
        DownloadInfo downloadInfo = null;
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM prdownloader WHERE id = " + downloadId;
            cursor = ((SQLiteDatabase) value).rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                downloadInfo = new DownloadInfo();
                downloadInfo.id = downloadId;
                downloadInfo.url = cursor.getString(cursor.getColumnIndex("url"));
                downloadInfo.etag = cursor.getString(cursor.getColumnIndex("etag"));
                downloadInfo.dirPath = cursor.getString(cursor.getColumnIndex("dir_path"));
                downloadInfo.fileName = cursor.getString(cursor.getColumnIndex("file_name"));
                downloadInfo.totalBytes = cursor.getLong(cursor.getColumnIndex("total_bytes"));
                downloadInfo.downloadedBytes = cursor.getLong(cursor.getColumnIndex("downloaded_bytes"));
                downloadInfo.lastModifiedAt = cursor.getLong(cursor.getColumnIndex("last_modified_at"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadInfo;
    }

    @Override
    public void sendAnalyticsEvent(String event, Bundle params) {
        // Nothing is sent until setLogger has stored a logger; the JSON gets the "$A$:" prefix,
        // and a JSON error drops the event without notice.
        AnalyticsLogger logger = (AnalyticsLogger) value;
        if (logger != null) {
            try {
                logger.onEvent("$A$:" + buildEventJson(event, params));
            } catch (JSONException ignore) {
            }
        }
    }

    @Override
    public void updateDownloadProgress(int downloadId, long downloadedBytes, long lastModifiedAt) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("downloaded_bytes", downloadedBytes);
            contentValues.put("last_modified_at", lastModifiedAt);
            ((SQLiteDatabase) value).update("prdownloader", contentValues, "id = ? ", new String[]{String.valueOf(downloadId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Resource<BitmapDrawable> toBitmapDrawableResource(Resource<Bitmap> resource, Options options) {
        return LazyBitmapDrawableResource.obtain((Resources) this.value, resource);
    }

    @Override
    public String getLanguage() {
        ConfigHolder configHolder = (ConfigHolder) this.value;
        Objects.requireNonNull(configHolder);
        return com.onesignal.OneSignalPrefs.getString(com.onesignal.OneSignalPrefs.PREFS_ONESIGNAL, "PREFS_OS_LANGUAGE", "en");
    }

    @Override
    public void deleteDownloadInfo(int downloadId) {
        try {
            ((SQLiteDatabase) value).execSQL("DELETE FROM prdownloader WHERE id = " + downloadId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sets the given flag bits for the key; returns true if none of them were set before.
    public boolean mergeFlags(String key, int flags) {
        boolean alreadySet = false;
        int current = 0;
        // A missing key counts as 0, so the first call for a key with nonzero flags returns true.
        // Example: stored 0b01, flags 0b11, overlap 0b01 is nonzero, so it returns false and
        // stores 0b11.
        Integer stored = (Integer) ((Map) this.value).get(key);
        if (stored != null) {
            current = stored;
        }
        if ((current & flags) != 0) {
            alreadySet = true;
        }
        ((Map) this.value).put(key, current | flags);
        return !alreadySet;
    }

    public DataSender getDataSender() {
        return (DataSender) this.value;
    }

    //获取缓存目录
    public File getNetworkCacheDir() {
        File file = new File(((Context) this.value).getCacheDir(), "lottie_network_cache");
        if (file.isFile()) {
            file.delete();
        }

        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    public Set<ItemModel> getItems() {
        // Locks on the set only while wrapping it; the returned view still reflects later changes,
        // and iterating it is not covered by this lock.
        synchronized (((Set) this.value)) {
            return Collections.unmodifiableSet(((Set) this.value));
        }
    }

    //获取对应键值对的第index个value
    public float getFloatValue(Object key, String property, int index) {
        if (!((HashMap) this.value).containsKey(key)) {
            return Float.NaN;
        }

        HashMap properties = ((HashMap) ((HashMap) this.value).get(key));
        if (properties != null && properties.containsKey(property)) {
            float[] values = (float[]) properties.get(property);
            if (values == null) {
                return Float.NaN;
            } else {
                return values.length <= index ? Float.NaN : values[index];
            }
        }
        return Float.NaN;
    }

    public AppSettings parseSettingsVersion(JSONObject settingsJson) throws JSONException {
        // Only settings_version 3 selects the V3 parser; every other number uses V2, and a missing
        // field throws JSONException.
        return (settingsJson.getInt("settings_version") != 3 ? new SettingsV2Parser() : new SettingsV3Parser())
                .parse((ConfigHolder) this.value, settingsJson);
    }

    /**
     * Checks the final JSON name before the ZIP name and returns null when neither exists; files
     * saved under temp names are not found.
     */
    public File findCachedFile(String cacheKey) {
        File networkCacheDir = getNetworkCacheDir();
        File jsonFile = new File(networkCacheDir, buildCacheFileName(cacheKey, FileType.JSON, false));
        if (jsonFile.exists()) {
            return jsonFile;
        }

        File zipFile = new File(getNetworkCacheDir(), buildCacheFileName(cacheKey, FileType.ZIP, false));
        return zipFile.exists() ? zipFile : null;
    }

    /**
     * Keeps only config, with type 20; the callback argument is not stored.
     */
    public ResourceHolder(ConfigHolder config, Callback callback) {
        this.type = 20;
        this.value = config;
    }

    public ResourceHolder(JSONObject jsonObject) {
        this.type = 19;
        this.value = jsonObject;
    }

    public ResourceHolder(ArrayPool pool) {
        this.type = 8;
        this.value = pool;
    }

    public ResourceHolder(TypeAdapter<?> parser) {
        this.type = 22;
        this.value = parser;
    }

    /**
     * Writes under the temp-extension name, which findCachedFile does not look at. Both streams
     * are closed even if the copy throws, and that IOException then reaches the caller.
     */
    public File saveStreamToCache(String cacheKey, InputStream inputStream, FileType fileType) throws IOException {
        String fileName = buildCacheFileName(cacheKey, fileType, true);
        File file = new File(this.getNetworkCacheDir(), fileName);

        try {
            OutputStream outputStream = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];

                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }

                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } finally {
            inputStream.close();
        }
        return file;
    }

    @Override
    public Object then(Task task) throws IOException {
        Bundle bundle = (Bundle) ((Task<?>) task).getResult(IOException.class);
        RegistrationClient registrationClient = ((RegistrationClient) this.value);
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String registrationId = bundle.getString("registration_id");
        if (registrationId != null) {
            return registrationId;
        }
        String unregistered = bundle.getString("unregistered");
        if (unregistered != null) {
            return unregistered;
        }
        String error = bundle.getString("error");
        if ("RST".equals(error)) {
            throw new IOException("INSTANCE_ID_RESET");
        }
        if (error != null) {
            throw new IOException(error);
        }
        String.valueOf(bundle);
        new Throwable();
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }

    @Override
    public String toString() {
        // Only type 19 gets its own text, showing the wrapped JSON object.
        switch(this.type) {
            case 19:
                return "ImmutableJSONObject{jsonObject=" + this.value + '}';
            default:
                return super.toString();
        }
    }
}
