/*
 * Exposes size, padding, text, icon and opacity values as long constants. Each field copies the
 * BaseTokens field of the same name, except opacityDim and opacityDisabled.
 */
package app.theme;

public abstract class DimensionTokens {
    public static final long heightField = BaseTokens.heightField;
    public static final long heightRow = BaseTokens.heightRow;
    public static final long borderHairline = BaseTokens.borderHairline;
    public static final long cornerSmall = BaseTokens.cornerSmall;
    public static final long spacingGap = BaseTokens.spacingGap;
    public static final long spacingWide = BaseTokens.spacingWide;
    public static final long sizeFab = BaseTokens.sizeFab;
    public static final long sizeTileLarge = BaseTokens.sizeTileLarge;
    public static final long sizeIconS = BaseTokens.sizeIconS;
    public static final long sizeIconM = BaseTokens.sizeIconM;
    public static final long sizeAvatar = BaseTokens.sizeAvatar;
    public static final long sizeBadge = BaseTokens.sizeBadge;
    public static final long sizeHeaderL = BaseTokens.sizeHeaderL;
    public static final long sizeHeaderXl = BaseTokens.sizeHeaderXl;
    public static final long sizeTileMedium = BaseTokens.sizeTileMedium;
    public static final long sizeTileSmall = BaseTokens.sizeTileSmall;
    public static final long paddingXxs = BaseTokens.paddingXxs;
    public static final long paddingXs = BaseTokens.paddingXs;
    public static final long paddingM = BaseTokens.paddingM;
    public static final long paddingL = BaseTokens.paddingL;
    public static final long paddingXl = BaseTokens.paddingXl;
    public static final long paddingXxl = BaseTokens.paddingXxl;
    public static final long textSizeM = BaseTokens.textSizeM;
    public static final long iconSizeL = BaseTokens.iconSizeL;
    public static final long opacityFaint = BaseTokens.opacityFaint;
    public static final long paddingS = BaseTokens.paddingS;
    /**
     * opacityDim reuses the paddingXxs value and opacityDisabled reuses the paddingS value, rather
     * than separate BaseTokens entries. Both come after those fields because Java runs static
     * initializers in textual order, and an earlier read of a non-constant static field would see
     * 0.
     */
    public static final long opacityDim = paddingXxs;
    public static final long opacityDisabled = paddingS;
}
