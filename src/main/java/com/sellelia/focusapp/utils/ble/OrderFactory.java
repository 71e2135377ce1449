/*
 * Builds the hex command strings for a BLE ring. Three commands are fixed constants; the send-UUID
 * and connect-toy commands are built from caller data and end in a one-byte checksum.
 * getOrderArrConnectToy is the entry point and calls getOrderSendUuid and getOrderConnectToy. Each
 * of these splits its payload into hex strings and passes them to getChecksum. All input must be
 * valid hex, or Long.parseLong throws NumberFormatException.
 */
package com.sellelia.focusapp.utils.ble;

import com.sellelia.focusapp.utils.comm.DataOperator;

public class OrderFactory {

    private static final String ORDER_GET_POWER = "AACC030000008A72";
    private static final String ORDER_CLOSE_RING = "AACC0300000009F3";
    private static final String ORDER_OPEN_RING = "AACC0300000007F5";

    private static final String MASK_32_BIT = "FFFFFFFF";
    private static final String MASK_8_BIT = "FF";

    /**
     * @param phoneUuid        手机UUID
     * @param userProtocolUuid 用户协议UUID
     * @param toyUuid          玩具UUID
     * @return 连接玩具命令数组
     */
    public static String[] getOrderArrConnectToy(String phoneUuid, String userProtocolUuid, String toyUuid) {
        String sendUuidOrder = getOrderSendUuid(phoneUuid, userProtocolUuid);
        String connectToy = getOrderConnectToy(toyUuid);
        String openRingOrder = ORDER_OPEN_RING;
        String batteryOrder = ORDER_GET_POWER;
        String closeRingOrder = ORDER_CLOSE_RING;
        // The commands come back in this order: close ring, send UUID, connect toy, open ring,
        // read battery.
        String[] arrOrder = {closeRingOrder, sendUuidOrder, connectToy, openRingOrder, batteryOrder};
        return arrOrder;
    }

    /**
     * 校验命令
     *
     * @param orderArr 多个16进制字符串
     * @return 校验码
     */
    private static String getChecksum(String[] orderArr) {
        // Each element is added as a number, the total is inverted by the XOR with all ones, and
        // only the low 8 bits are kept. Example, with the connect-toy payload and toy code "05":
        // 03+00+05+02+0A = 0x14; inverted and masked this gives 0xEB, returned as "eb", since
        // Integer.toHexString writes lowercase.
        int sum = 0;
        for (String str : orderArr) {
            sum += Long.parseLong(str, 16);
        }
        long mask32 = Long.parseLong(MASK_32_BIT, 16);
        sum = sum ^ ((int) mask32);
        long mask8 = Long.parseLong(MASK_8_BIT, 16);
        sum = sum & ((int) mask8);
        String result = Integer.toHexString(sum);
        // Pads a one-digit result such as "e" to "0e", so the checksum always takes two hex
        // characters.
        if (result.length() == 1) {
            result = "0" + result;
        }
        return result;
    }

    /**
     * 获取 sendUuid() 的数据拆分为的字符串数组
     *
     * @param phoneUuid        手机UUID
     * @param userProtocolUuid 用户协议UUID
     * @return 数据拆分为的字符串数组
     */
    private static String[] getStrArrForSendUuid(String phoneUuid, String userProtocolUuid) {
        // Addition does not depend on order, so putting these bytes after the phone UUID gives the
        // same checksum as the 03, FF, UUID, 8E order used in the command.
        String str = phoneUuid + "03FF8E";
        // Splits into two-character pieces, so a phone UUID "A1B2" adds 0xA1 and 0xB2 separately.
        String[] arrOrder = DataOperator.strToStrArrWithTwo(str);
        return arrOrder;
    }

    /**
     * 获取发送 UUID 的命令的代码
     *
     * @param phoneUuid        手机UUID
     * @param userProtocolUuid 用户协议UUID
     * @return 发送 UUID 的命令
     */
    private static String getOrderSendUuid(String phoneUuid, String userProtocolUuid) {
        String[] strArr = getStrArrForSendUuid(phoneUuid, userProtocolUuid);
        String checksum = getChecksum(strArr);
        String order = "AACC03FF" + phoneUuid + "8E" + checksum;
        return order;
    }

    /**
     * 获取 connectToy() 的数据拆分为的字符串数组
     *
     * @param toyCode 玩具UUID
     * @return 数据拆分为的字符串数组
     */
    private static String[] getStrArrForConnectToy(String toyCode) {
        // The toy code is a single element, so Long.parseLong reads the whole code as one number,
        // not byte by byte.
        String[] arrOrder = {"03", "00", toyCode, "02", "0a"};
        return arrOrder;
    }

    /**
     * 获取连接玩具命令
     *
     * @param toyUuid 玩具UUID
     * @return 连接玩具命令
     */
    private static String getOrderConnectToy(String toyUuid) {
        String[] strArr = getStrArrForConnectToy(toyUuid);
        String checksum = getChecksum(strArr);
        String order = "AACC0300" + toyUuid + "020A" + checksum;
        return order;
    }
}
