/*
 * Fills lookup arrays at class load that map enum ordinals to 1-based case numbers, with 0 meaning
 * no case. Each write sits in its own NoSuchFieldError handler, so a missing constant only leaves
 * its slot at 0.
 */
package app.imageload;

import android.widget.ImageView;

import coil.decode.DataSource;

import coil.size.Scale;

// Ordinal-to-branch tables for switches over enums.
public abstract class EnumSwitchMaps {
    /**
     * Holds the ImageView.ScaleType table: FIT_START 1, FIT_CENTER 2, FIT_END 3, CENTER_INSIDE 4,
     * and every other scale type 0.
     */
    public static final int[] $SwitchMap$decode$ImageDataSource;

    static {
        // Slots here are written by fixed position: slot 0 gets case 1, and so on up to slot 3,
        // which gets case 4.
        int[] dataSourceMap = new int[DataSource.values().length];
        try {
            dataSourceMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DataSource source = DataSource.MEMORY_CACHE;
            dataSourceMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DataSource source = DataSource.MEMORY_CACHE;
            dataSourceMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            DataSource source = DataSource.MEMORY_CACHE;
            dataSourceMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        int[] scaleTypeMap = new int[ImageView.ScaleType.values().length];
        try {
            scaleTypeMap[ImageView.ScaleType.FIT_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            scaleTypeMap[ImageView.ScaleType.FIT_CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            scaleTypeMap[ImageView.ScaleType.FIT_END.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            scaleTypeMap[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$decode$ImageDataSource = scaleTypeMap;
        // Same pattern for Scale: slot 0 gets case 1 and slot 1 gets case 2.
        int[] scaleMap = new int[Scale.values().length];
        try {
            scaleMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Scale scale = Scale.FILL;
            scaleMap[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
