/*
 * Fetches downloadable fonts through FontsContractCompat, turns them into Typefaces and caches
 * them by a caller-supplied key. requestFont checks the cache first, then fetches, then folds the
 * provider status and each font's code into one result code. It builds and caches a Typeface only
 * when that code is 0. FontResult carries either a Typeface with code 0 or a failure code with no
 * Typeface. The executor, lock and pendingRequests are static state that requestFont does not
 * touch.
 */
package com.daldelin.highqulityvideodownload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.core.util.Consumer;

public class FontLoader {
    public static final ExecutorService executor;
    public static final Object lock = new Object();
    public static final SimpleArrayMap<String, ArrayList<Consumer<FontResult>>> pendingRequests = new SimpleArrayMap<>();
    /**
     * Holds at most 16 Typefaces. The key is not derived from the request or style, so callers
     * must use a distinct key for each request and style pair.
     */
    public static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);

    public static final class FontResult {

        public final int resultCode;

        public final Typeface typeface;

        public FontResult(int resultCode) {
            this.typeface = null;
            this.resultCode = resultCode;
        }

        @SuppressLint({"WrongConstant"})
        public FontResult(Typeface typeface) {
            this.typeface = typeface;
            this.resultCode = 0;
        }
    }

    static {
        NamedThreadFactory namedThreadFactory = new NamedThreadFactory("fonts-androidx", 10);
        // Core size 0, maximum 1 and an unbounded queue mean tasks run one at a time on at most
        // one thread, which ends after 10 seconds idle.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), namedThreadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
    }

    public static FontResult requestFont(String key, Context context, FontRequest request, int style) {
        FontsContractCompat.FontFamilyResult fontFamilyResult;
        Typeface created;
        // A cache hit returns at once, without contacting any font provider.
        Typeface typeface = typefaceCache.get(key);
        if (typeface != null) {
            return new FontResult(typeface);
        }
        try {
            fontFamilyResult = FontsContractCompat.fetchFonts(context, null, request);
        } catch (PackageManager.NameNotFoundException e) {
            // A provider package that cannot be found is reported as -1.
            return new FontResult(-1);
        }
        int result = fontFamilyResult.getStatusCode();
        if (result != 0) {
            // A provider status of 1 maps to -2, and any other non-zero status maps to -3; for
            // example, status 2 becomes -3.
            result = result != 1 ? -3 : -2;
        } else {
            FontsContractCompat.FontInfo[] fonts = fontFamilyResult.getFonts();
            if (fonts == null || fonts.length == 0) {
                // A successful status with a null or empty font list still fails, with code 1.
                result = 1;
            } else {
                result = 0;
                // The first font with a non-zero code decides the result.
                for (FontsContractCompat.FontInfo fontEntry : fontFamilyResult.getFonts()) {
                    int code = fontEntry.getResultCode();
                    if (code != 0) {
                        // A negative per-font code collapses to -3, while a positive one is passed
                        // through, so a font code of 3 yields 3.
                        result = code < 0 ? -3 : code;
                        break;
                    }
                }
            }
        }
        if (result != 0) {
            return new FontResult(result);
        }
        // Only a non-null Typeface is cached. A null result returns -3 and caches nothing, so the
        // next call with that key fetches again.
        created = TypefaceCompat.createFromFontInfo(context, null, fontFamilyResult.getFonts(), style);
        if (created != null) {
            typefaceCache.put(key, created);
            return new FontResult(created);
        }
        return new FontResult(-3);
    }
}
