/*
 * A Glide transformation that rounds a bitmap's corners, with one shared radius and optional
 * per-corner radii that override it. transform picks the four radii, updateDiskCacheKey folds all
 * five numbers into the cache key, and equals and hashCode let Glide reuse cached results for
 * equal settings.
 */
package app.util;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 包含几个角度的圆角
 */
public class RoundRadiusTransform extends BitmapTransformation {

    /**
     * These class-name bytes begin the digest input written in updateDiskCacheKey, so changing the string changes
     * that digest.
     */
    public static final byte[] ID_BYTES = "com.talbevio.news.common.utils.RoundRadiusTransform".getBytes(Key.CHARSET);

    public final int radius;
    /**
     * Zero or less means the corner uses radius. Set these before handing the transform to a load,
     * since the key, equals and transform all read them.
     */
    public int topLeftRadius;
    public int topRightRadius;
    public int bottomRightRadius;
    public int bottomLeftRadius;

    public RoundRadiusTransform(int radius) {
        this.radius = radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Digest input is ID_BYTES and then radius and the four corner fields, each as 4
        // big-endian bytes.
        messageDigest.update(ID_BYTES);
        // 20 bytes is five 4-byte ints, so every corner setting changes the disk cache key.
        messageDigest.update(ByteBuffer.allocate(20).putInt(radius).putInt(topLeftRadius).putInt(topRightRadius)
                .putInt(bottomRightRadius).putInt(bottomLeftRadius).array());
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Example: radius 8 with topLeftRadius 16 gives corners 16, 8, 8, 8, in order top-left,
        // top-right, bottom-right, bottom-left.
        float topLr = topLeftRadius > 0 ? topLeftRadius : radius;
        float topRr = topRightRadius > 0 ? topRightRadius : radius;
        float bottomRr = bottomRightRadius > 0 ? bottomRightRadius : radius;
        float bottomLr = bottomLeftRadius > 0 ? bottomLeftRadius : radius;
        return TransformationUtils.roundedCorners(pool, toTransform, topLr, topRr, bottomRr, bottomLr);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundRadiusTransform) {
            RoundRadiusTransform other = (RoundRadiusTransform) o;
            // Equal when radius and the four corner fields all are.
            if (radius != other.radius) {
                return false;
            } else {
                return topLeftRadius == other.topLeftRadius
                        && topRightRadius == other.topRightRadius
                        && bottomRightRadius == other.bottomRightRadius
                        && bottomLeftRadius == other.bottomLeftRadius;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes radius alone; equal objects always share a radius, so equal transforms still get
        // equal hashes.
        return Util.hashCode(745101804, Util.hashCode(radius));
    }
}
