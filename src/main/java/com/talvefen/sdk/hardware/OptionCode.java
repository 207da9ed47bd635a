package com.talvefen.sdk.hardware;

/**
 * Option codes of the purifier's commands and their names in the text form of a HardwareCmd:
 * 1 power, 2 anion, 3 lock, 4 uvlamp, 5 fanspeed, 6 timer, 7 mode.
 */
public class OptionCode {

    /**
     * Index = code; index 0 is no option.
     */
    private static final String[] NAMES = {null, "power", "anion", "lock", "uvlamp", "fanspeed", "timer", "mode"};

    /**
     * The name of a code, or null for an unknown code.
     */
    public static String getOptionCode(int code) {
        if (code > 0 && code < NAMES.length) {
            return NAMES[code];
        }
        return null;
    }

    /**
     * The code of a name (case ignored), or -1 for null or an unknown name.
     */
    public static int getOptionCode(String name) {
        if (name == null) {
            return -1;
        }
        for (int code = 1; code < NAMES.length; code++) {
            if (NAMES[code].equalsIgnoreCase(name.trim())) {
                return code;
            }
        }
        return -1;
    }
}
