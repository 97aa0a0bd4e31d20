/*
 * A static bitmap cache in front of files under AppSettings.dataDir. getBitmap returns a cached
 * bitmap, or loads the named file from disk and caches it. Entries are SoftReferences held in a
 * BoundedCache of 60, so the collector may clear them under memory pressure; a cleared entry is
 * loaded from disk again on the next request.
 */
package com.dalritor.game.popstarlib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalritor.game.popstarlib.AppSettings;

import java.io.File;
import java.lang.ref.SoftReference;
import java.security.MessageDigest;

public class ImageCache {
    private static BoundedCache cache = new BoundedCache(60);

    public static Bitmap getBitmap(String name) {
        Bitmap bitmap = null;
        SoftReference sr = null;

        // Holding the lock across the check and the load keeps two callers from both decoding the
        // same name. putBitmap takes the same lock again, which is allowed because the lock is
        // reentrant.
        synchronized (cache) {
            sr = (SoftReference) cache.get(name);

            if (sr != null && sr.get() != null) {
                bitmap = (Bitmap) sr.get();
            } else {
                bitmap = loadBitmapFile(name);
                // A missing or undecodable file returns null and caches nothing, so the next call
                // tries the disk again.
                if (bitmap != null) putBitmap(name, bitmap);
            }
        }

        return bitmap;
    }

    public static void putBitmap(String name, Bitmap bitmap) {
        SoftReference sr = null;
        
        synchronized (cache) {
            sr = new SoftReference(bitmap);
            cache.put(name, sr);
        }
    }

    public static Bitmap loadBitmapFile(String name) {
        Bitmap bitmap = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(AppSettings.dataDir).append(File.separator).append(name);
            final String localFile = sb.toString();
            if (new File(localFile).exists()) {
                bitmap = BitmapFactory.decodeFile(localFile);
            }
        } catch (Exception ioe) {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Returns "none" when MD5 is unavailable or key is null, since the resulting exception is
     * caught.
     */
    public static String md5(String key) {
        String result = "none";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(key.getBytes());
            byte[] digest = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                sb.append(Integer.toHexString(0xFF & digest[i]));
            }
            result = sb.toString();
        } catch (Exception exception) {
            result = "none";
        }

        return result;
    }
}
