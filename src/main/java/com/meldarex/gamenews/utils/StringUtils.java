/*
 * Static helpers for formatting and parsing dates, building relative-time labels, testing and
 * converting strings, converting between bytes and hex text, and DES encryption whose cipher text
 * travels as uppercase hex. The two shared SimpleDateFormat fields fix the patterns for date-only
 * output and for parsing date-time strings. desEncrypt and desDecrypt mirror each other through
 * byte2hex and hex2byte, so text encrypted with a key decrypts with the same key.
 */
package com.meldarex.gamenews.utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class StringUtils {

    private final static Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Formats the instant as yyyy-MM-dd in the device's default time zone.
     */
    public static String toStrDate(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return dateFormat.format(cal.getTime());
    }

    public static String toEnDate(long milliseconds) {
        // Zero or negative input is replaced with the current time, so an unset timestamp prints
        // today's date.
        long time = 0 >= milliseconds ? System.currentTimeMillis() : milliseconds;
        return DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH).format(new Date(time));
    }

    public static String toEnDateShort(long milliseconds) {
        long time = 0 >= milliseconds ? System.currentTimeMillis() : milliseconds;
        return DateFormat.getDateInstance(DateFormat.SHORT, Locale.ENGLISH).format(new Date(time));
    }

    public static String toEnDateMedium(long milliseconds) {
        long time = 0 >= milliseconds ? System.currentTimeMillis() : milliseconds;
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH).format(new Date(time));
    }

    /**
     * Expects the yyyy-MM-dd HH:mm:ss pattern; returns null for blank or unparseable input instead
     * of throwing.
     */
    public static Date toDate(String date_str) {
        Date result = null;
        if (isEmpty(date_str)) {
            return result;
        }

        try {
            result = dateTimeFormat.parse(date_str);
        } catch (ParseException e) {

        }
        return result;
    }

    public static String getFriendlyRefTime(long beginTime) {
        return "上次刷新:" + friendly_time(beginTime);
    }

    public static String friendly_time(long milliseconds) {
        Date time = new Date(milliseconds);
        String ftime = "";
        Calendar cal = Calendar.getInstance();

        String curDate = dateFormat.format(cal.getTime());
        String enterDate = dateFormat.format(time);

        // Elapsed milliseconds from the given time until now; negative for a future time.
        long lt = cal.getTimeInMillis() - time.getTime();
        // Within the same calendar day the label is minutes or whole hours ago; anything up to one
        // minute, or in the future, reads as one minute. For example 150000 ms gives hour 0 and
        // 150000 / 60000 = 2 minutes.
        if (curDate.equals(enterDate)) {
            int hour = (int) (lt / 3600000);

            if (hour == 0)
                ftime = lt <= 60000 ? "1分钟前" : Math.max(lt / 60000, 1) + "分钟前";
            else
                ftime = hour + "小时前";

            return ftime;
        }

        // Across days the count is whole 24-hour periods, not calendar days: 23:00 yesterday seen
        // at 01:00 gives 0 periods and an hours label, while 30 hours gives 1 and the yesterday
        // label. A future time on another day matches no branch and returns an empty string.
        int lt1 = (int) (lt / 86400000);
        if (lt1 == 0) {
            int hour = (int) (lt / 3600000);
            ftime = hour == 0 ? Math.max(lt / 60000, 1) + "分钟前" : hour + "小时前";
        } else if (lt1 == 1) {
            ftime = "昨天";
        } else if (lt1 == 2) {
            ftime = "前天";
        } else if (lt1 > 2 && lt1 <= 10) {
            ftime = lt1 + "天前";
        } else if (lt1 > 10) {
            ftime = dateFormat.format(time);
        }

        return ftime;
    }

    public static String friendly_time2(long milliseconds) {
        Date time = new Date(milliseconds);

        Calendar cal = Calendar.getInstance();
        // Milliseconds since local midnight, built from hour, minute and second. At 10:00 this is
        // 36000000, so an item 11 hours old (39600000) falls in the yesterday window, which ends
        // 86400000 further back; future items count as today.
        long cal2 = cal.get(Calendar.HOUR_OF_DAY) * 3600 + cal.get(Calendar.MINUTE) * 60 + cal.get(Calendar.SECOND);
        cal2 = cal2 * 1000;
        long cal1 = cal.getTimeInMillis();

        long diff = cal1 - milliseconds;

        String date;
        if (diff <= cal2) {
            date = "今天";
        } else if (diff <= cal2 + 24 * 3600 * 1000) {
            date = "昨天";
        } else {
            date = dateFormat.format(time);
        }

        return date;
    }

    /**
     * False for blank or unparseable input; otherwise compares yyyy-MM-dd strings of the parsed
     * time and now.
     */
    public static boolean isToday(String sdate) {
        boolean b = false;
        Date time = toDate(sdate);
        Date today = new Date();
        if (time != null) {
            String nowDate = dateFormat.format(today);
            String timeDate = dateFormat.format(time);
            if (nowDate.equals(timeDate)) {
                b = true;
            }
        }
        return b;
    }

    /**
     * Null, the empty string, and strings made only of space, tab, CR, LF or non-breaking space
     * all count as empty; any other character, including other Unicode spaces, makes the result
     * false.
     */
    public static boolean isEmpty(String input) {
        boolean b = false;
        if (input == null || "".equals(input)) {
            b = true;
        } else {
            for (int i = 0; i < input.length(); i++) {
                char c = input.charAt(i);
                if (c != ' ' && c != '\t' && c != '\r' && c != '\n' && c != '\u00A0') {
                    return false;
                }
            }
            b = true;
        }
        return b;
    }

    public static boolean isEmail(String email) {
        if (email == null || email.trim().length() == 0)
            return false;
        // matches() requires the whole string to fit the pattern, not just a substring.
        return emailPattern.matcher(email).matches();
    }

    /**
     * Any failure, including null or out-of-range text, yields defValue.
     */
    public static int toInt(String str, int defValue) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return defValue;
    }

    public static int toInt(Object obj) {
        if (obj == null)
            return 0;
        return toInt(obj.toString(), 0);
    }

    /**
     * Returns 0 for null, non-numeric or out-of-range text.
     */
    public static long toLong(String str) {
        long l = 0;
        try {
            l = Long.parseLong(str);
        } catch (Exception e) {
        }
        return l;
    }

    public static String getWikiName(String wikiPath) throws MalformedURLException {
        String s = "";
        File file = null;
        if (wikiPath.startsWith("http://")) {
            URL wikiURL = new URL(wikiPath);
            file = new File(wikiURL.getPath());

        } else if (wikiPath.startsWith("file://")) {
            file = new File(wikiPath);
        }

        if (file != null && file.getParentFile() != null) {
            s = file.getParentFile().getName();
        }

        return s;
    }

    public static boolean toBool(String str) {
        boolean b = false;

        try {
            // parseBoolean does not throw: only "true", in any letter case, gives true.
            b = Boolean.parseBoolean(str);

        } catch (Exception e) {
        }

        return b;
    }

    /**
     * Each byte becomes exactly two hex digits with a leading zero where needed, so {0x0A, 0xFF}
     * becomes 0AFF.
     */
    public static String byte2hex(byte[] buf) {
        String hs = "";
        for (int n = 0; n < buf.length; n++) {
            String strhex = Integer.toHexString((buf[n] & 0xFF));
            if (strhex.length() == 1) {
                hs = hs + "0" + strhex;
            } else {
                hs = hs + strhex;
            }
        }
        return hs.toUpperCase();
    }

    public static byte[] hex2byte(String src) throws UnsupportedEncodingException {

        byte[] srcBytes = src.getBytes("UTF-8");
        // Each output byte needs two hex characters, so odd-length input is rejected with
        // IllegalArgumentException; non-hex characters cause NumberFormatException from parseInt.
        if (srcBytes.length % 2 != 0)
            throw new IllegalArgumentException("长度不是偶数");
        byte[] desBytes = new byte[srcBytes.length / 2];
        for (int i = 0; i < srcBytes.length; i = i + 2) {
            String subStr = new String(srcBytes, i, 2);
            // Pairs are parsed base 16 and narrowed to a byte, so 0AFF gives {10, -1}.
            desBytes[i / 2] = (byte) Integer.parseInt(subStr, 16);
        }
        return desBytes;
    }

    /**
     * Treats each byte as an ASCII hex digit character: src0 becomes the high nibble and src1 the
     * low one, so '3' and 'C' give 0x30 ^ 0x0C = 0x3C.
     */
    public static byte uniteBytes(byte src0, byte src1) {
        byte _b0 = Byte.decode("0x" + new String(new byte[] { src0 })).byteValue();
        _b0 = (byte) (_b0 << 4);

        byte _b1 = Byte.decode("0x" + new String(new byte[] { src1 })).byteValue();
        byte ret = (byte) (_b0 ^ _b1);
        return ret;
    }

    public static String desDecrypt(String key, String data) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher;
        DESKeySpec deskey;
        SecretKeyFactory keyFactory;
        SecretKey securekey;
        SecureRandom random = new SecureRandom();
        // DESKeySpec uses the first 8 bytes of the key in the platform's default charset, and
        // throws InvalidKeyException if there are fewer.
        deskey = new DESKeySpec(key.getBytes());
        keyFactory = SecretKeyFactory.getInstance("DES");
        securekey = keyFactory.generateSecret(deskey);

        cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, securekey, random);
        
        // The data must be hex as produced by desEncrypt; the cipher uses the provider's default
        // mode and padding for "DES".
        byte[] clearByte = cipher.doFinal(hex2byte(data));

        return new String(clearByte, "utf-8");
    }

    public static String desEncrypt(String key, String plainData) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher;
        DESKeySpec deskey;
        SecretKeyFactory keyFactory;
        SecretKey securekey;
        SecureRandom random = new SecureRandom();
        deskey = new DESKeySpec(key.getBytes());
        keyFactory = SecretKeyFactory.getInstance("DES");
        securekey = keyFactory.generateSecret(deskey);

        cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, securekey, random);

        // Plain text is encoded as UTF-8, matching the UTF-8 decoding in desDecrypt.
        byte[] cipherData = cipher.doFinal(plainData.getBytes("UTF-8"));
        String strhex = byte2hex(cipherData);
        return strhex;
    }
}
