/*
 * Holds seven integer ids, each equal to the hex value spelled in its own field name; the fields
 * are not final, so they are not compile-time constants.
 */
package app.res;

public abstract class DrawableIds {
    public static int drawable_7f080084 = 0x7f080084;
    public static int drawable_7f0800f7 = 0x7f0800f7;
    public static int drawable_7f0800f9 = 0x7f0800f9;
    public static int drawable_7f080102 = 0x7f080102;
    public static int drawable_7f080103 = 0x7f080103;
    public static int drawable_7f080105 = 0x7f080105;
    public static int drawable_7f08010b = 0x7f08010b;
}
