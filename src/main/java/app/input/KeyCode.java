/*
 * Wraps a Compose key value in a long code and defines named constants for common Android keys.
 * The static initializer calls Key_androidKt.Key on native key codes. Only back, the D-pad keys,
 * tab, enter, escape, page up, page down and numpad enter are kept in fields. Other codes go to
 * Outlines.createKeys in groups of five, and those results are not kept. Equality and hashing use
 * only code.
 */
package app.input;

import androidx.compose.ui.input.key.Key_androidKt;

import util.Outlines;

public final class KeyCode {
    /**
     * Always 0; it is not derived from any key.
     */
    public static final int stable;
    public static final long back;
    public static final long dpadUp;
    public static final long dpadDown;
    public static final long dpadLeft;
    public static final long dpadRight;
    public static final long dpadCenter;
    public static final long tab;
    public static final long enter;
    public static final long escape;
    public static final long pageUp;
    public static final long pageDown;
    public static final long numpadEnter;
    /**
     * The long returned by Key_androidKt.Key, compared directly by equals and equalKeys.
     */
    public final long code;

    // Creates key values for the native Android key codes; only some are kept as fields.
    static {
        stable = 0;
        // Results of unassigned calls like this one are discarded; only the named fields keep
        // values.
        Key_androidKt.Key(0);
        Key_androidKt.Key(1);
        Key_androidKt.Key(2);
        Key_androidKt.Key(3);
        // back comes from native code 4.
        back = Key_androidKt.Key(4);
        Outlines.createKeys(259, 260, 261, 262, 263);
        Outlines.createKeys(280, 281, 282, 283, 5);
        Key_androidKt.Key(6);
        // The D-pad constants use the consecutive native codes 19 to 23, for up, down, left, right
        // and center.
        dpadUp = Key_androidKt.Key(19);
        dpadDown = Key_androidKt.Key(20);
        dpadLeft = Key_androidKt.Key(21);
        dpadRight = Key_androidKt.Key(22);
        dpadCenter = Key_androidKt.Key(23);
        Outlines.createKeys(268, 269, 270, 271, 24);
        Outlines.createKeys(25, 26, 27, 28, 7);
        Outlines.createKeys(8, 9, 10, 11, 12);
        Outlines.createKeys(13, 14, 15, 16, 81);
        Outlines.createKeys(69, 17, 70, 18, 29);
        Outlines.createKeys(30, 31, 32, 33, 34);
        Outlines.createKeys(35, 36, 37, 38, 39);
        Outlines.createKeys(40, 41, 42, 43, 44);
        Outlines.createKeys(45, 46, 47, 48, 49);
        Outlines.createKeys(50, 51, 52, 53, 54);
        Outlines.createKeys(55, 56, 57, 58, 59);
        Key_androidKt.Key(60);
        // tab comes from native code 61, and enter comes from 66 below.
        tab = Key_androidKt.Key(61);
        Key_androidKt.Key(62);
        Key_androidKt.Key(63);
        Key_androidKt.Key(64);
        Key_androidKt.Key(65);
        enter = Key_androidKt.Key(66);
        Key_androidKt.Key(67);
        Key_androidKt.Key(112);
        // escape comes from native code 111, while the call just above, for 112, is not kept.
        escape = Key_androidKt.Key(111);
        Outlines.createKeys(113, 114, 115, 116, 117);
        Outlines.createKeys(118, 119, 120, 121, 122);
        Outlines.createKeys(123, 124, 277, 278, 279);
        Outlines.createKeys(68, 71, 72, 76, 73);
        Outlines.createKeys(74, 75, 77, 78, 79);
        Key_androidKt.Key(80);
        Key_androidKt.Key(82);
        Key_androidKt.Key(83);
        Key_androidKt.Key(84);
        // pageUp and pageDown come from native codes 92 and 93.
        pageUp = Key_androidKt.Key(92);
        pageDown = Key_androidKt.Key(93);
        Outlines.createKeys(94, 95, 96, 97, 98);
        Outlines.createKeys(99, 100, 101, 102, 103);
        Outlines.createKeys(104, 105, 106, 107, 108);
        Outlines.createKeys(109, 110, 188, 189, 190);
        Outlines.createKeys(191, 192, 193, 194, 195);
        Outlines.createKeys(196, 197, 198, 199, 200);
        Outlines.createKeys(201, 202, 203, 125, 131);
        Outlines.createKeys(132, 133, 134, 135, 136);
        Outlines.createKeys(137, 138, 139, 140, 141);
        Outlines.createKeys(142, 143, 144, 145, 146);
        Outlines.createKeys(147, 148, 149, 150, 151);
        Outlines.createKeys(152, 153, 154, 155, 156);
        Key_androidKt.Key(157);
        Key_androidKt.Key(158);
        Key_androidKt.Key(159);
        // numpadEnter uses native code 160, separate from enter's 66, so a check against enter
        // alone does not match the keypad key.
        numpadEnter = Key_androidKt.Key(160);
        Outlines.createKeys(161, 162, 163, 126, 127);
        Outlines.createKeys(85, 86, 130, 87, 88);
        Outlines.createKeys(89, 90, 128, 222, 129);
        Outlines.createKeys(226, 272, 273, 274, 275);
        Outlines.createKeys(91, 164, 165, 166, 167);
        Outlines.createKeys(168, 169, 170, 171, 172);
        Outlines.createKeys(173, 174, 175, 176, 177);
        Outlines.createKeys(178, 179, 180, 181, 182);
        Outlines.createKeys(183, 184, 185, 186, 187);
        Outlines.createKeys(204, 205, 206, 207, 208);
        Outlines.createKeys(209, 210, 211, 212, 213);
        Outlines.createKeys(214, 215, 216, 217, 218);
        Outlines.createKeys(219, 220, 221, 223, 224);
        Outlines.createKeys(276, 225, 229, 230, 231);
        Outlines.createKeys(232, 233, 234, 235, 236);
        Outlines.createKeys(237, 238, 239, 240, 241);
        Outlines.createKeys(242, 243, 244, 245, 246);
        Outlines.createKeys(247, 248, 249, 250, 251);
        Outlines.createKeys(252, 253, 254, 255, 256);
        Outlines.createKeys(257, 258, 264, 265, 266);
        Outlines.createKeys(267, 284, 285, 286, 287);
        // Code 288 is the last value created, and it is not kept.
        Key_androidKt.Key(288);
    }

    /**
     * Accepts any long without checking that it came from Key_androidKt.Key.
     */
    public KeyCode(long code) {
        this.code = code;
    }

    /**
     * Compares raw codes without creating KeyCode objects; equalKeys(enter, numpadEnter) returns
     * false.
     */
    public static final boolean equalKeys(long first, long second) {
        return first == second;
    }

    @Override
    public final boolean equals(Object other) {
        // A null or a different type gives false, and hashCode below stays consistent by hashing
        // the same code.
        if (!(other instanceof KeyCode)) {
            return false;
        }
        return this.code == ((KeyCode) other).code;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.code);
    }

    @Override
    public final String toString() {
        // Prints the stored long as is, not a key name.
        return "Key code: " + this.code;
    }
}
