/*
 * Loads images into ImageView controls through Glide. Each public method builds its request
 * through load, which ties the request to the view's own context and passes the address through
 * getPath first. It then adds one display option before into().
 */
package com.rallerel.library.bitmap;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.rallerel.library.utils.StringUtils;

import java.io.File;

/**
 * 图片加载，使用图片控件自己的 context
 */
public class ImageLoadUtil {

    /**
     * 普通网络图片，铺满控件
     */
    public static void loadHttpImage(String url, ImageView imageView) {
        load(url, imageView).centerCrop().into(imageView);
    }

    /**
     * 大图，完整显示
     */
    public static void loadBigImage(String url, ImageView imageView) {
        load(url, imageView).fitCenter().into(imageView);
    }

    /**
     * 圆形图片，用于头像
     */
    public static void loadRoundImageView(String url, ImageView imageView) {
        load(url, imageView).circleCrop().into(imageView);
    }

    /**
     * 加载中和加载失败都显示 placeholder
     */
    public static void loadImageView(String url, ImageView imageView, int placeholder) {
        load(url, imageView).placeholder(placeholder).error(placeholder).into(imageView);
    }

    static RequestBuilder<Drawable> load(String url, ImageView imageView) {
        return Glide.with(imageView.getContext()).load(getPath(url));
    }

    /**
     * 没有协议头、也不是本地文件的地址当作服务器上的相对路径
     */
    static String getPath(String url) {
        if (!TextUtils.isEmpty(url) && Uri.parse(url).getScheme() == null && !new File(url).exists()) {
            return StringUtils.getHttpPath(url);
        }
        return url;
    }
}
