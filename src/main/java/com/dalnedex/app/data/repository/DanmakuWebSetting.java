/*
 * Immutable set of seven on/off switches plus an integer level, compared, hashed and printed by
 * value.
 */
package com.dalnedex.app.data.repository;

public final class DanmakuWebSetting {
    public final boolean aiEnabled;
    public final int aiLevel;
    public final boolean allowBottom;
    public final boolean allowColor;
    public final boolean allowScroll;
    public final boolean allowSpecial;
    public final boolean allowTop;
    public final boolean dmSwitch;

    /**
     * All seven flags are positional booleans, running from dmSwitch to aiEnabled with aiLevel
     * last. A swapped pair still compiles, so keep call sites in this order.
     */
    public DanmakuWebSetting(boolean dmSwitch, boolean allowScroll, boolean allowTop, boolean allowBottom, boolean allowColor, boolean allowSpecial, boolean aiEnabled, int aiLevel) {
        this.dmSwitch = dmSwitch;
        this.allowScroll = allowScroll;
        this.allowTop = allowTop;
        this.allowBottom = allowBottom;
        this.allowColor = allowColor;
        this.allowSpecial = allowSpecial;
        this.aiEnabled = aiEnabled;
        this.aiLevel = aiLevel;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DanmakuWebSetting)) {
            return false;
        }
        DanmakuWebSetting danmakuWebSetting = (DanmakuWebSetting) obj;
        // All eight values must match. Even with dmSwitch false, two settings that differ in any
        // allow flag are unequal.
        return this.dmSwitch == danmakuWebSetting.dmSwitch && this.allowScroll == danmakuWebSetting.allowScroll && this.allowTop == danmakuWebSetting.allowTop && this.allowBottom == danmakuWebSetting.allowBottom && this.allowColor == danmakuWebSetting.allowColor && this.allowSpecial == danmakuWebSetting.allowSpecial && this.aiEnabled == danmakuWebSetting.aiEnabled && this.aiLevel == danmakuWebSetting.aiLevel;
    }

    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. The flags are folded with a
        // multiplier of 31, and aiLevel is added last, unscaled. So two settings that differ only
        // in aiLevel, say 2 and 5, have hashes exactly 3 apart.
        return Integer.hashCode(this.aiLevel) + (((((((Boolean.hashCode(this.dmSwitch) * 31 + Boolean.hashCode(this.allowScroll)) * 31 + Boolean.hashCode(this.allowTop)) * 31 + Boolean.hashCode(this.allowBottom)) * 31 + Boolean.hashCode(this.allowColor)) * 31 + Boolean.hashCode(this.allowSpecial)) * 31 + Boolean.hashCode(this.aiEnabled)) * 31);
    }

    public final String toString() {
        // The fields are printed in constructor order, with booleans as true or false.
        StringBuilder sb = new StringBuilder("DanmakuWebSetting(dmSwitch=");
        sb.append(this.dmSwitch);
        sb.append(", allowScroll=");
        sb.append(this.allowScroll);
        sb.append(", allowTop=");
        sb.append(this.allowTop);
        sb.append(", allowBottom=");
        sb.append(this.allowBottom);
        sb.append(", allowColor=");
        sb.append(this.allowColor);
        sb.append(", allowSpecial=");
        sb.append(this.allowSpecial);
        sb.append(", aiEnabled=");
        sb.append(this.aiEnabled);
        sb.append(", aiLevel=");
        sb.append(this.aiLevel);
        sb.append(")");
        return sb.toString();
    }
}
