/*
 * Three tab styles, with ordinals Tabs 0, Indicator 1 and Separator 2.
 */
package ui.selection;

public enum TabStyle {
    Tabs,
    Indicator,
    Separator;

    TabStyle() {
    }
}
