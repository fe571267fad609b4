/*
 * Composable content that draws a tinted 24 by 24 outlined search icon; the ImageVector is built
 * the first time the body runs and is then kept in a static field for later compositions.
 */
package app.list.focus;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.VectorKt;

import app.compose.ComposeCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class SearchIconPainter implements Function3 {
    public static final SearchIconPainter INSTANCE = new SearchIconPainter();
    private static ImageVector searchIcon;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // obj is the tint color, converted to packed long form by ComposeCalls.packed; obj2 is the
        // Composer and obj3 holds the changed flags.
        long color = ComposeCalls.packed((Color) obj);
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        // If the caller left the color's flag bits unset, the composer is asked whether the color
        // changed, and 4 is recorded for changed or 2 for unchanged.
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(color) ? 4 : 2;
        }
        // Of the bit values 1, 2 and 16, only the pattern with 2 and 16 set and 1 clear allows
        // skipping; for example, flags 18 skip, while 19 (forced) and 20 (color changed) run the
        // body.
        boolean shouldRun = (intValue & 0x13) != 18;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(shouldRun, intValue & 1)) {
            ImageVector searchIcon = SearchIconPainter.searchIcon;
            // The icon is built once and cached
            if (searchIcon == null) {
                // Viewport and default size are both 24 by 24. The path is filled black with the
                // default fill type, and its on-screen color comes from the tint applied when the
                // icon is drawn.
                ImageVector.Builder icon = ComposeCalls.imageVectorBuilder("Outlined.Search", 24.0f, 24.0f, 24.0f, 24.0f);
                int fillType = VectorKt.getDefaultFillType();
                SolidColor brush = ComposeCalls.solidColor(ColorKt.Color(0xFF000000L));
                PathBuilder path = new PathBuilder();
                path.moveTo(15.5f, 14.0f);
                path.horizontalLineToRelative(-0.79f);
                path.lineToRelative(-0.28f, -0.27f);
                path.curveTo(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f);
                path.curveTo(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f);
                path.reflectiveCurveTo(3.0f, 5.91f, 3.0f, 9.5f);
                path.reflectiveCurveTo(5.91f, 16.0f, 9.5f, 16.0f);
                path.curveToRelative(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f);
                path.lineToRelative(0.27f, 0.28f);
                path.verticalLineToRelative(0.79f);
                path.lineToRelative(5.0f, 4.99f);
                path.lineTo(20.49f, 19.0f);
                path.lineToRelative(-4.99f, -5.0f);
                path.close();
                path.moveTo(9.5f, 14.0f);
                path.curveTo(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f);
                path.reflectiveCurveTo(7.01f, 5.0f, 9.5f, 5.0f);
                path.reflectiveCurveTo(14.0f, 7.01f, 14.0f, 9.5f);
                path.reflectiveCurveTo(11.99f, 14.0f, 9.5f, 14.0f);
                path.close();
                ComposeCalls.addPath(icon, path.getNodes(), fillType, brush);
                searchIcon = icon.build();
                SearchIconPainter.searchIcon = searchIcon;
            }
            // The tint is the input color passed with 0.7 through ComposeCalls.copy; the icon gets
            // 4 as its third padding value and the content description Search.
            long tint = ComposeCalls.copy(color, 0.7f);
            ComposeCalls.Icon(searchIcon, "Search", ComposeCalls.padding(Modifier.Companion, 0.0f, 0.0f, 4, 0.0f), tint, composer, 432);
        } else {
            // Skipping keeps the slots written by the previous run, so the icon drawn last time
            // stays on screen.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
