// Device stand-in: a toy (教具) that the headband reaches over its own radio link. It is known to
// the headband by its code (the serial, e.g. "SW00000001", whose letters give the kind) and by its
// 5-byte uuid (10 hex characters), the value the backend returns for the toy.
package com.sellelia.focusapp.device;

public class Toy {
    /** Kind letters in the order the app matches them, and the kind byte of the pairing frame. */
    private static final String[] KINDS = {"SW", "SC", "SU", "UF", "PP", "KL", "JM", "QM", "ZQ"};
    private static final int[] TYPES = {0x01, 0x04, 0x06, 0x09, 0x05, 0x02, 0x07, 0x08, 0x0A};

    public final String code;
    public final String uuid;
    public volatile int battery = 80;
    public volatile boolean inRange = true;

    public Toy(String code, String uuid) {
        this.code = code;
        this.uuid = uuid.toLowerCase();
    }

    /** The kind byte that the one-to-one pairing frame carries for a toy code, 0 if unknown. */
    public static int typeOf(String code) {
        for (int i = 0; i < KINDS.length; i++) {
            if (code != null && code.contains(KINDS[i])) return TYPES[i];
        }
        return 0;
    }

    public int type() {
        return typeOf(code);
    }
}
