/*
 * Loads remote images into ImageView, RoundedImageView and CircleImageView through Glide. Each
 * overload turns a non-null url into a signed address with UFileOptions.getAuthUrl, strips
 * whitespace with replaceBlank and appends fixed thumbnail query parameters. It then loads the
 * result as a centre-cropped bitmap with every cache form kept on disk. A null url loads the
 * placeholder drawable itself instead. Overloads that take rep use it as the placeholder; the
 * others use pic_downloading.
 */
package com.brinetra.patientsabt.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.custom.CircleImageView;
import com.brinetra.patientsabt.utils.ufille.UFileOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GlideUtils {
    public static void with(Context context, String url, RoundedImageView imageView, int rep) {
        if (url != null) {
            // Whitespace is removed before the suffix is added, so a stray newline or space in the
            // signed address cannot split the request.
            url = replaceBlank(UFileOptions.getAuthUrl(url)) + "&iopcmd=thumbnail&type=1&scale=20";
            Glide.with(context).load(url)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(rep)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            // Null url: shows the placeholder resource directly, without the cropping or caching
            // options.
            Glide.with(context)
                    .load(rep)
                    .into(imageView);
        }

    }

    /**
     * Same as the rep overload, but with pic_downloading fixed as the placeholder. The
     * Activity-scoped Glide.with ties the request to that Activity's lifecycle.
     */
    public static void with(Activity c, String url, RoundedImageView imageView) {
        if (url != null) {
            url = replaceBlank(UFileOptions.getAuthUrl(url)) + "&iopcmd=thumbnail&type=1&scale=20";

            Glide.with(c).load(url)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.mipmap.pic_downloading)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            Glide.with(c)
                    .load(R.mipmap.pic_downloading)
                    .into(imageView);
        }

    }

    public static void with(Context context, String url, CircleImageView imageView, int rep) {
        if (url != null) {
            url = replaceBlank(UFileOptions.getAuthUrl(url)) + "&iopcmd=thumbnail&type=1&scale=20";
            Glide.with(context).load(url)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(rep)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(rep)
                    .into(imageView);
        }

    }

    public static void with(Activity c, String url, CircleImageView imageView) {
        if (url != null) {
            url = replaceBlank(UFileOptions.getAuthUrl(url)) + "&iopcmd=thumbnail&type=1&scale=20";

            Glide.with(c).load(url)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.mipmap.pic_downloading)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            Glide.with(c)
                    .load(R.mipmap.pic_downloading)
                    .into(imageView);
        }

    }

    /**
     * Plain ImageView variant that uses pic_downloading as the placeholder.
     */
    public static void with(Context context, String url, ImageView imageView) {
        if (url != null) {
            url = replaceBlank(UFileOptions.getAuthUrl(url)) + "&iopcmd=thumbnail&type=1&scale=20";
            Glide.with(context).load(url)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.mipmap.pic_downloading)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(R.mipmap.pic_downloading)
                    .into(imageView);
        }

    }


    /**
     * Removes every whitespace character, so " a b\n" becomes "ab". A null input gives an empty
     * string, not null.
     */
    private static String replaceBlank(String url) {
        String dest = "";
        if (url != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(url);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
