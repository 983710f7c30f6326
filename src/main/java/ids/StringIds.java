/*
 * Holds twenty-one integer ids, each equal to the hexadecimal value spelled in its own field name.
 */
package ids;

/**
 * Shares its simple name with app.res.StringIds, whose values differ, so code needing both must
 * write one of them with its full package name.
 */
public abstract class StringIds {
    /**
     * Every field is public, static and not final, so any code may reassign it, and none can be
     * used as a switch case label.
     */
    public static int string_7f11015b = 0x7f11015b;
    public static int string_7f11015c = 0x7f11015c;
    public static int string_7f11015d = 0x7f11015d;
    public static int string_7f110164 = 0x7f110164;
    public static int string_7f110165 = 0x7f110165;
    public static int string_7f110166 = 0x7f110166;
    public static int string_7f110168 = 0x7f110168;
    public static int string_7f110169 = 0x7f110169;
    public static int string_7f11016a = 0x7f11016a;
    public static int string_7f11016b = 0x7f11016b;
    public static int string_7f11016c = 0x7f11016c;
    public static int string_7f11016d = 0x7f11016d;
    public static int string_7f11016e = 0x7f11016e;
    public static int string_7f11018d = 0x7f11018d;
    public static int string_7f11018e = 0x7f11018e;
    public static int string_7f11018f = 0x7f11018f;
    public static int string_7f110190 = 0x7f110190;
    public static int string_7f110191 = 0x7f110191;
    public static int string_7f110192 = 0x7f110192;
    public static int string_7f110193 = 0x7f110193;
    public static int string_7f1101ca = 0x7f1101ca;
}
