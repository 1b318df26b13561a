package com.quavafen.stepaward.business.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Immutable set of image-request settings. It has no setters and its only constructor is private,
 * so every value is fixed when Builder.build runs.
 */
public class DrawableRequestOptions {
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
        int object = placeholderId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return object;
    }

    public Drawable getPlaceholderDrawable() {
        Drawable object = placeholderDrawable;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return object;
    }

    public int getDiskCacheId() {
        int object = diskCacheId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return object;
    }

    public Resources.Theme getTheme() {
        Resources.Theme object = theme;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return object;
    }

    public int getTransformationId() {
        int object = transformationId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return object;
    }

    public int getErrorId() {
        int object = errorId;
        for(int i = 0; i < 10; i++){

        }
        return object;
    }

    public Drawable getErrorDrawable() {
        Drawable object = errorDrawable;
        for(int i = 0; i < 10; i++){

        }
        return object;
    }

    public int getFallbackId() {
        int object = fallbackId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return object;
    }

    public int getPriority() {
        int object = priority;
        for(int i = 0; i < 10; i++){

        }
        return object;
    }

    public DownsampleStrategy getDownsampleStrategy() {
        DownsampleStrategy object = downsampleStrategy;
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return object;
    }

    /**
     * Returns -1.0F when the Builder never set a multiplier.
     */
    public float getSizeMultiplier() {
        float object = sizeMultiplier;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return object;
    }

    public DecodeFormat getDecodeFormat() {
        DecodeFormat object = decodeFormat;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return object;
    }

    /**
     * Returns -1.0F when the Builder never set a ratio.
     */
    public float getAspectRatio() {
        float object = aspectRatio;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return object;
    }

    public Transformation<Bitmap> getTransformation() {
        Transformation<Bitmap> object = transformation;
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return object;
    }

    public int getCacheFlags() {
        int object = cacheFlags;
        for(int i = 0; i < 10; i++){

        }
        return object;
    }

    /**
     * Returns -1 when the Builder never set a width.
     */
    public int getOverrideWidth() {
        int object = overrideWidth;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return object;
    }

    /**
     * Returns -1 when the Builder never set a height.
     */
    public int getOverrideHeight() {
        int object = overrideHeight;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return object;
    }

    /**
     * Copies each Builder field in turn. A field added to both classes but left out here keeps its
     * Java default (0, false or null), not the Builder value.
     */
    private DrawableRequestOptions(Builder builder) {
        placeholderId = builder.placeholderId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }


        errorId = builder.errorId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }


        transformationId = builder.transformationId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        priority = builder.priority;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        // 覆写尺寸
        overrideWidth = builder.overrideWidth;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }


        overrideHeight = builder.overrideHeight;
        for(int i = 0; i < 10; i++){

        }

        diskCacheId = builder.diskCacheId;
        for(int i = 0; i < 10; i++){

        }

        fallbackId = builder.fallbackId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }


        placeholderDrawable = builder.placeholderDrawable;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }


        errorDrawable = builder.errorDrawable;
        for(int i = 0; i < 10; i++){

        }


        cacheEnabled = builder.cacheEnabled;
        for(int i = 0; i < 10; i++){

        }


        useAnimation = builder.useAnimation;
        for(int i = 0; i < 10; i++){

        }

        prefetchOnly = builder.prefetchOnly;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }


        skipMemoryCache = builder.skipMemoryCache;
        for(int i = 0; i < 10; i++){

        }

        // 大小比例
        sizeMultiplier = builder.sizeMultiplier;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        aspectRatio = builder.aspectRatio;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }


        downsampleStrategy = builder.downsampleStrategy;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        decodeFormat = builder.decodeFormat;
        for(int i = 0; i < 10; i++){

        }


        theme = builder.theme;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        transformation = builder.transformation;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        cacheFlags = builder.cacheFlags;
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

    }
    /**
     * Gathers settings before construction. Fields without an initialiser start at Java defaults:
     * ids and priority are 0, the drawables, strategies, theme and transformation are null, and
     * the flags are false apart from cacheEnabled.
     */
    public static final class Builder {
        private int placeholderId;
        private Drawable placeholderDrawable;
        private int errorId;
        private Drawable errorDrawable;
        /**
         * Caching starts switched on, while every other boolean option starts off.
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
         * Width starts at -1, so an unset width is distinct from the 0 that uninitialised int
         * fields get.
         */
        private int overrideWidth = -1;
        /**
         * Height starts at -1 like width, so both sizes begin unset together.
         */
        private int overrideHeight = -1;
        private int diskCacheId;
        /**
         * Starts at -1.0F, not 0, so an unset multiplier can be told apart from a zero one.
         */
        private float sizeMultiplier = -1.0F;
        /**
         * Starts at -1.0F for the same reason as the size multiplier.
         */
        private float aspectRatio = -1.0F;
        private int transformationId;
        private Transformation<Bitmap> transformation;
        private int cacheFlags;
        private Resources.Theme theme;

        /**
         * Stores the value as given, with no range check, and returns this so calls can be
         * chained, e.g. new Builder().setPriority(2).build().
         */
        public Builder setPriority(@NonNull int size) {
            priority = size;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Each call makes a new options object from the Builder's current state. Later Builder
         * changes leave earlier results as they were, though Drawable and Theme references point
         * to the same objects.
         */
        public DrawableRequestOptions build(){
            DrawableRequestOptions object = new DrawableRequestOptions(this);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return object;
        }
    }
}
