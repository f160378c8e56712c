/*
 * Decodes standard-alphabet Base64 into bytes, skipping spaces, tabs, CR and LF, and returns null
 * on any malformed input. A static block fills a lookup table once. decode removes the whitespace
 * in place, decodes every group of four except the last in a loop, and then handles the last group
 * on its own so it can honour zero, one or two '=' padding characters.
 */
package com.lanrenia.smsdk.crypto;

/**
 * Base64 解码工具。
 */
public final class Base64Util {

    /**
     * Holds each ASCII code's 6-bit value, or -1 for characters outside the alphabet, including
     * '='.
     */
    private static final byte[] DECODE_TABLE = new byte[128];

    static {
        for (int i = 0; i < 128; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'a'; i <= 'z'; i++) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '0'; i <= '9'; i++) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
    }

    private static boolean isValidChar(char c) {
        // The range check must come first so that characters at or above 128 never index past the
        // table.
        return c < 128 && DECODE_TABLE[c] != -1;
    }

    /**
     * 宽松 Base64 解码：忽略并移除空白字符（CR/LF/空格/Tab），再按标准字母表解码。
     * 输入非法时返回 null。
     */
    public static byte[] decode(String input) {
        if (input == null) {
            return null;
        }
        char[] chars = input.toCharArray();
        int len = removeWhitespace(chars);
        // The length is counted after whitespace removal, so "QQ==\n" passes while the unpadded
        // "QQ" is rejected.
        if (len % 4 != 0) {
            return null;
        }
        int groups = len / 4;
        // Empty or whitespace-only input decodes to an empty array, not null.
        if (groups == 0) {
            return new byte[0];
        }
        // This is sized for full groups. The padded branches copy into a shorter array instead.
        byte[] out = new byte[groups * 3];
        int p = 0;
        int o = 0;
        // The loop stops before the last group, so '=' inside any earlier group fails isValidChar
        // and yields null.
        for (int i = 0; i < groups - 1; i++) {
            char c0 = chars[p++];
            char c1 = chars[p++];
            char c2 = chars[p++];
            char c3 = chars[p++];
            if (!isValidChar(c0) || !isValidChar(c1) || !isValidChar(c2) || !isValidChar(c3)) {
                return null;
            }
            int b0 = DECODE_TABLE[c0];
            int b1 = DECODE_TABLE[c1];
            int b2 = DECODE_TABLE[c2];
            int b3 = DECODE_TABLE[c3];
            // For example, "TWFu" gives 19, 22, 5 and 46, which pack to 77, 97 and 110 ("Man").
            // The cast drops the high bits of b2 << 6.
            out[o++] = (byte) ((b0 << 2) | (b1 >> 4));
            out[o++] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
            out[o++] = (byte) ((b2 << 6) | b3);
        }
        char c0 = chars[p++];
        char c1 = chars[p++];
        if (!isValidChar(c0) || !isValidChar(c1)) {
            return null;
        }
        int b0 = DECODE_TABLE[c0];
        int b1 = DECODE_TABLE[c1];
        char c2 = chars[p++];
        char c3 = chars[p++];
        if (isValidChar(c2) && isValidChar(c3)) {
            int b2 = DECODE_TABLE[c2];
            int b3 = DECODE_TABLE[c3];
            out[o++] = (byte) ((b0 << 2) | (b1 >> 4));
            out[o++] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
            out[o] = (byte) ((b2 << 6) | b3);
            return out;
        }
        if (isPadding(c2) && isPadding(c3)) {
            // For "QQ==", b1 is 16 and its low four bits are zero, so the output is one byte, 65.
            // Nonzero low bits would encode data that the padding discards, so that input is
            // rejected.
            if ((b1 & 0xf) != 0) {
                return null;
            }
            byte[] result = new byte[(groups - 1) * 3 + 1];
            System.arraycopy(out, 0, result, 0, (groups - 1) * 3);
            // At this point o equals (groups - 1) * 3, the first slot after the copied full
            // groups.
            result[o] = (byte) ((b0 << 2) | (b1 >> 4));
            return result;
        }
        if (!isPadding(c2) && isPadding(c3)) {
            int b2 = DECODE_TABLE[c2];
            // With a single '=', the low two bits of the third character must be zero, for the
            // same reason.
            if ((b2 & 3) != 0) {
                return null;
            }
            byte[] result = new byte[(groups - 1) * 3 + 2];
            System.arraycopy(out, 0, result, 0, (groups - 1) * 3);
            result[o++] = (byte) ((b0 << 2) | (b1 >> 4));
            result[o] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
            return result;
        }
        // Any other last-group shape, such as '=' followed by a letter or an invalid character, is
        // rejected.
        return null;
    }

    private static int removeWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }
        int count = 0;
        for (char c : chars) {
            if (!isWhitespace(c)) {
                // This compacts in place over the front of chars. Entries past count are stale and
                // never read.
                chars[count++] = c;
            }
        }
        return count;
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    private static boolean isPadding(char c) {
        return c == '=';
    }
}
