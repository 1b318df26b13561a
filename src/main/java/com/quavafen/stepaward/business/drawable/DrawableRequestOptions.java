/*
 * Holds one set of Glide image-loading settings: placeholder, error and fallback images, cache and
 * animation switches, priority, target size, scaling, decode format, bitmap transformation and
 * theme. Values are gathered in the nested Builder, and build() passes it to the private
 * constructor, which copies every field across. The result has getters but no setters. The Builder
 * exposes only setPriority, so every other value keeps the Builder's default.
 */
package com.quavafen.stepaward.business.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class DrawableRequestOptions {
    /**
     * Placeholder and error images each have two forms, an int id and a Drawable, and both are
     * kept; an unset id stays 0 and an unset Drawable stays null.
     */
    private int placeholderId;
    private Drawable placeholderDrawable;
    private int errorId;
    private Drawable errorDrawable;
    private boolean cacheEnabled;
    private boolean prefetchOnly;
    private boolean useAnimation;
    private boolean skipMemoryCache;
    private DownsampleStrategy downsampleStrategy;
    private int priority;
    private DecodeFormat decodeFormat;
    private int fallbackId;
    private int overrideWidth;
    private int overrideHeight;
    private int diskCacheId;
    private float sizeMultiplier;
    private float aspectRatio;
    private int transformationId;
    private Transformation<Bitmap> transformation;
    private int cacheFlags;
    private Resources.Theme theme;

    public int getPlaceholderId() {
        return placeholderId;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public int getDiskCacheId() {
        return diskCacheId;
    }

    public Resources.Theme getTheme() {
        return theme;
    }

    public int getTransformationId() {
        return transformationId;
    }

    public int getErrorId() {
        return errorId;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public int getFallbackId() {
        return fallbackId;
    }

    public int getPriority() {
        return priority;
    }

    public DownsampleStrategy getDownsampleStrategy() {
        return downsampleStrategy;
    }

    public float getSizeMultiplier() {
        return sizeMultiplier;
    }

    public DecodeFormat getDecodeFormat() {
        return decodeFormat;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public Transformation<Bitmap> getTransformation() {
        return transformation;
    }

    public int getCacheFlags() {
        return cacheFlags;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    /**
     * Private, so instances come only from Builder.build(). Fields are copied by value, so calling
     * setPriority on the same Builder afterwards leaves this instance unchanged.
     */
    private DrawableRequestOptions(Builder builder) {
        placeholderId = builder.placeholderId;
        errorId = builder.errorId;
        transformationId = builder.transformationId;
        priority = builder.priority;

        // 覆写尺寸
        overrideWidth = builder.overrideWidth;
        overrideHeight = builder.overrideHeight;
        diskCacheId = builder.diskCacheId;
        fallbackId = builder.fallbackId;
        placeholderDrawable = builder.placeholderDrawable;
        errorDrawable = builder.errorDrawable;
        cacheEnabled = builder.cacheEnabled;
        useAnimation = builder.useAnimation;
        prefetchOnly = builder.prefetchOnly;
        skipMemoryCache = builder.skipMemoryCache;

        // 大小比例
        sizeMultiplier = builder.sizeMultiplier;
        aspectRatio = builder.aspectRatio;
        downsampleStrategy = builder.downsampleStrategy;
        decodeFormat = builder.decodeFormat;
        theme = builder.theme;
        transformation = builder.transformation;
        cacheFlags = builder.cacheFlags;
    }
    public static final class Builder {
        private int placeholderId;
        private Drawable placeholderDrawable;
        private int errorId;
        private Drawable errorDrawable;
        /**
         * The only switch that starts true; prefetchOnly, useAnimation and skipMemoryCache start
         * false.
         */
        private boolean cacheEnabled = true;
        private boolean prefetchOnly;
        private boolean useAnimation;
        private boolean skipMemoryCache;
        private DownsampleStrategy downsampleStrategy;
        private int priority;
        private DecodeFormat decodeFormat;
        private int fallbackId;
        /**
         * -1 is the unset default, so it differs from a real size of 0.
         */
        private int overrideWidth = -1;
        private int overrideHeight = -1;
        private int diskCacheId;
        /**
         * Both ratios start at -1.0F, below any usable scale, and no setter here changes them.
         */
        private float sizeMultiplier = -1.0F;
        private float aspectRatio = -1.0F;
        private int transformationId;
        private Transformation<Bitmap> transformation;
        private int cacheFlags;
        private Resources.Theme theme;

        /**
         * Stores the value as given, with no range check, and returns this so calls can be chained
         * before build().
         */
        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * Each call makes a new instance from the Builder's current state, so one Builder can
         * yield several option objects.
         */
        public DrawableRequestOptions build(){
            return new DrawableRequestOptions(this);
        }
    }
}
