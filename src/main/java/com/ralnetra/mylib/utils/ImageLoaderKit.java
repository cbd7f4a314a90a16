package com.ralnetra.mylib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 图片加载，交给 Glide：Application 里创建一次（默认图、磁盘缓存目录），之后用静态方法加载
 */
public class ImageLoaderKit {

    private static final long DISK_CACHE_SIZE = 100 * 1024 * 1024;

    private static Context sContext;
    private static RequestOptions sOptions = new RequestOptions();

    /**
     * @param options      默认的请求选项，null 时用 Glide 的默认值
     * @param defaultResId 加载中与加载失败时显示的图
     * @param cacheDir     图片的磁盘缓存目录，null 时用 Glide 默认目录
     */
    public ImageLoaderKit(Context context, RequestOptions options, int defaultResId, String cacheDir) {
        sContext = context.getApplicationContext();
        RequestOptions base = options != null ? options : new RequestOptions();
        if (defaultResId != 0) {
            base = base.placeholder(defaultResId).error(defaultResId);
        }
        sOptions = base;
        GlideBuilder builder = new GlideBuilder().setDefaultRequestOptions(sOptions);
        if (cacheDir != null) {
            builder.setDiskCache(new DiskLruCacheFactory(cacheDir, DISK_CACHE_SIZE));
        }
        Glide.init(sContext, builder);
    }

    private static Context context(ImageView imageView) {
        return sContext != null ? sContext : imageView.getContext().getApplicationContext();
    }

    /**
     * 网络图片
     */
    public static void loadImage(String url, ImageView imageView) {
        Glide.with(context(imageView)).load(url).apply(sOptions).into(imageView);
    }

    /**
     * 本地文件路径的图片
     */
    public static void loadLocalImage(String path, ImageView imageView) {
        Glide.with(context(imageView)).load(path == null ? null : new File(path)).apply(sOptions).into(imageView);
    }

    /**
     * 同步取指定大小的图片；onlyFromCache 为 true 时只取缓存。取不到（或在主线程调用）返回 null
     */
    public static Bitmap getBitmapFromCache(String url, int width, int height, boolean onlyFromCache) {
        if (sContext == null || url == null) return null;
        try {
            return Glide.with(sContext).asBitmap().load(url).onlyRetrieveFromCache(onlyFromCache)
                    .submit(width, height).get();
        } catch (Exception e) {
            return null;
        }
    }
}
