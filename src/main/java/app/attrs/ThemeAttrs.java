/*
 * Holds two static integer arrays of attribute identifiers, one named for cards and one for
 * pickers, shared as constants.
 */
package app.attrs;

public abstract class ThemeAttrs {
    public static final int[] cardAttrs = {
            2130969208,
            2130969663
    };
    public static final int[] pickerAttrs = {
            16842931,
            2130969220,
            2130969221,
            2130969222,
            2130969274,
            2130969285,
            2130969286
    };
}
