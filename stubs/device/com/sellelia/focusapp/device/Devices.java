// Device stand-in: the settings and the set of simulated devices that the FastBle stand-in
// (stubs/fastble) finds when it scans. Loading this class registers the default headband and its
// toys with BleManager.
//   focusapp.device.inRange (system property, default true) / Devices.inRange:
//       false = no headband advertises, so a scan ends with nothing found.
//   focusapp.device.data (default true) / Devices.sendData:
//       false = the headband answers commands but streams no EEG packets ("no data").
//   focusapp.device.ring (default AI00000001): the advertised name (ring code) of the headband.
package com.sellelia.focusapp.device;

import com.clj.fastble.BleManager;

public final class Devices {
    public static final String RING_NAME = System.getProperty("focusapp.device.ring", "AI00000001");
    public static final String RING_MAC = "C0:FF:EE:00:00:01";
    /** Default toys in the headband's radio range: code → uuid. */
    public static final String[][] TOYS = {
            {"SW00000001", "a100000001"}, {"SC00000001", "a100000002"}, {"SU00000001", "a100000003"},
            {"UF00000001", "a100000004"}, {"PP00000001", "a100000005"}, {"KL00000001", "a100000006"},
            {"JM00000001", "a100000007"}, {"QM00000001", "a100000008"}, {"ZQ00000001", "a100000009"}};

    public static volatile boolean inRange;
    public static volatile boolean sendData;

    private static final Headband RING = new Headband(RING_NAME, RING_MAC);

    static {
        reset();
        BleManager.getInstance().addPeripheral(RING);
    }

    private Devices() {
    }

    /** The default headband. */
    public static Headband ring() {
        return RING;
    }

    /** Back to the settings of the system properties and a fresh, powered headband with the default toys. */
    public static void reset() {
        inRange = !"false".equals(System.getProperty("focusapp.device.inRange"));
        sendData = !"false".equals(System.getProperty("focusapp.device.data"));
        RING.reset();
        RING.toys.clear();
        for (String[] t : TOYS) RING.toys.add(new Toy(t[0], t[1]));
    }
}
