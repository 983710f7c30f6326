/*
 * Holds sixteen integer ids, each equal to the hexadecimal value spelled in its own field name.
 */
package app.res;

/**
 * Package ids has a class with the same simple name and different values, so imports must pick the
 * right one; these fields are not final, so they cannot serve as switch case labels.
 */
public abstract class StringIds {
    public static int string_7f110028 = 0x7f110028;
    public static int string_7f110031 = 0x7f110031;
    public static int string_7f110032 = 0x7f110032;
    public static int string_7f110033 = 0x7f110033;
    public static int string_7f110038 = 0x7f110038;
    public static int string_7f11006b = 0x7f11006b;
    public static int string_7f1100a7 = 0x7f1100a7;
    public static int string_7f110137 = 0x7f110137;
    public static int string_7f11013c = 0x7f11013c;
    public static int string_7f110142 = 0x7f110142;
    public static int string_7f110147 = 0x7f110147;
    public static int string_7f110155 = 0x7f110155;
    public static int string_7f110156 = 0x7f110156;
    public static int string_7f110157 = 0x7f110157;
    public static int string_7f110158 = 0x7f110158;
    public static int string_7f110170 = 0x7f110170;
}
