/*
 * Static helpers used across the app: parsing strings to numbers, BigDecimal arithmetic returned
 * as text, Chinese numeral and grade labels, fitting titles inside 《》 marks, view layout and touch
 * checks, click throttling, clipboard access and cache or storage path building. The methods are
 * independent of each other, except that isEmoji relies on isEmojiCharacter. notFastClick keeps
 * static state that every caller shares. The BigDecimal helpers throw NumberFormatException on
 * malformed numeric strings instead of returning a default.
 */
package com.brilero.punkhoo.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FDUtil {

    /**
     * These hold the minimum gap in milliseconds between accepted clicks and the time of the last
     * accepted click. Both are static, so the throttle in notFastClick is shared by every screen.
     */
    private static int spaceTime = 500;
    private static long lastClickTime;

    /**
     * Empty or null input gives 0. Any other non-numeric text makes Float.parseFloat throw
     * NumberFormatException.
     */
    public static float str2Float(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return 0f;
        }
        return Float.parseFloat(amount);
    }


    public static int str2Int(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        // isDigitsOnly rejects a sign or a decimal point, so "-5" and "1.5" both yield 0. A digit
        // string beyond int range still throws NumberFormatException.
        if (!TextUtils.isDigitsOnly(str)) {
            return 0;
        }
        return Integer.parseInt(str);
    }

    /**
     * A number counts as valid only when the text is non-empty, contains only digits and is
     * exactly 11 characters long. No prefix or separator is accepted.
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        boolean isValid = false;

        if (!TextUtils.isEmpty(phoneNumber)) {
            if (TextUtils.isDigitsOnly(phoneNumber)) {
                if (phoneNumber.length() == 11) {
                    isValid = true;
                }
            }
        }

        return isValid;
    }

    /**
     * Returns null when no class of that name can be loaded, after printing the stack trace, so
     * callers must check for null.
     */
    public static Class getTargetClass(String s) {
        Class<?> aClass = null;
        try {
            aClass = Class.forName(s);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return aClass;
    }

    public static void reSizeFrameLayoutChild(View view, int width, int height, int marginLeft, int marginTop, int gravity) {
        if (view == null) {
            return;
        }
        // The cast assumes the view sits in a FrameLayout. Layout params of any other type throw
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        params.gravity = gravity;

        // Zero or negative margins leave the existing start and top margins as they are rather
        // than clearing them.
        if (marginLeft > 0) {
            params.setMarginStart(marginLeft);
        }
        if (marginTop > 0) {
            params.topMargin = marginTop;
        }
        // Setting the params back is what makes the view lay itself out again with the new size
        // and gravity.
        view.setLayoutParams(params);

    }


    /**
     * Converts a non-negative integer string to Chinese numerals. Each digit gets its positional
     * unit, working up from the lowest digit, and the regexes below then collapse the zeros. Input
     * of 0 or a negative number returns an empty string, and non-numeric text throws.
     */
    public static String numberToChinese(String num) {
        int n = Integer.parseInt(num);
        String s = "";
        String[] ss = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九",};
        String[] units = {"", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千",};
        // Trace for 1005: the loop builds 一千零百零十五, the 零[千百十] rule turns it into 一千零零五, and the 零+
        // rule leaves 一千零五.
        for (int i = 0; n > 0; i++) {
            int m = n % 10;
            //取余
            s = ss[m] + units[i] + s;
            //重新拼接字符串
            n = n / 10;
        }
        // Drops the leading 一 for 10 to 19, so 15 becomes 十五. 10 is first built as 一十零 and ends as
        // 十.
        if (s.startsWith("一十")) {
            s = s.substring(1);
            if (s.equals("十零")) {
                s = "十";
            }
        }
        s = s.replaceAll("零[千百十]", "零");
        // These rules keep the 万 and 亿 group markers even when the digits before them are zero,
        // and they turn 亿万 into 亿零 when a whole 万 group is empty.
        s = s.replaceAll("零+万", "万");
        s = s.replaceAll("零+亿", "亿");
        s = s.replaceAll("亿万", "亿零");
        s = s.replaceAll("零+", "零");
        // A trailing zero is removed, so 20, built as 二十零, ends as 二十.
        s = s.replaceAll("零$", "");
        return s;
    }


    /**
     * Empty or null entries are skipped, but whether a separator follows is decided by index. So
     * [a, b, ""] joined with "," gives a,b, with a separator at the end.
     */
    public static String listToString(List<String> list, String separator) {
        if (list == null || list.size() == 0) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();

        int length = list.size();
        for (int i = 0; i < length; i++) {
            String o = list.get(i);
            if (!TextUtils.isEmpty(o)) {
                buffer.append(o);
                if (i < length - 1) {
                    buffer.append(separator);
                }
            }

        }

        return buffer.toString();
    }

    /**
     * 检测是否有emoji表情
     */
    public static boolean isEmoji(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        int len = source.length();
        // Returns true as soon as one char falls outside the ranges that isEmojiCharacter accepts.
        // Characters outside the Basic Multilingual Plane are stored as surrogate pairs in 0xD800
        // to 0xDFFF, so they trigger it.
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否为普通字符（非Emoji）
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Accepts NUL, tab, LF and CR, plus the ranges 0x20 to 0xD7FF and 0xE000 to 0xFFFD. A char
        // is only 16 bits, so the last range can never match and surrogate halves are always
        // rejected.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }


    /**
     * Multiplies by 10 and checks whether the product is a multiple of 10 to tell whole numbers
     * apart. For example "3" gives 30 and prints as 3, while "2.50" gives 25 and prints as 2.5.
     * Empty or null input is returned unchanged.
     */
    public static String getFormatFloatStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        BigDecimal bigDecimal = new BigDecimal(str);
        BigDecimal bigDecimalMul = bigDecimal.multiply(new BigDecimal(10));
        String s = bigDecimalMul.toString();
        double aDouble = Double.parseDouble(s);
        boolean isInteger = aDouble % 10 == 0;

        String format = null;
        if (isInteger) {
            format = new DecimalFormat("0").format(bigDecimal);
        } else {
            // DecimalFormat rounds half-even by default, so "3.04" becomes 3.0 and "2.25" becomes
            // 2.2.
            format = new DecimalFormat("0.0").format(bigDecimal);
        }

        return format;
    }

    /**
     * Always prints one decimal place with half-even rounding, so "7" becomes 7.0. Empty or null
     * input throws.
     */
    public static String formatFloat(String str) {
        BigDecimal bigDecimal = new BigDecimal(str);
        return new DecimalFormat("0.0").format(bigDecimal);
    }


    /**
     * Subtracts exactly and only then rounds half-up to scale digits, so ("1.005","0",2) gives
     * 1.01. A negative scale is rejected.
     */
    public static String sub(String v1, String v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * Multiplies exactly, then rounds half-up. For example ("0.15","0.5",2) gives 0.08, because
     * the exact product 0.075 rounds up.
     */
    public static String mul(String v1, String v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * Divides with half-up rounding to scale digits, then returns float's string form. So
     * ("1","3",2) gives 0.33 and ("4","2",2) gives 2.0. A zero divisor throws ArithmeticException.
     */
    public static String mulDivide(String str1, String str2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal num1 = new BigDecimal(str1);
        BigDecimal num2 = new BigDecimal(str2);
        return num1.divide(num2, scale, BigDecimal.ROUND_HALF_UP).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue() + "";
    }

    /**
     * Rounds to two decimals with DecimalFormat's half-even mode and parses the text back, so
     * "3.14159" gives 3.14.
     */
    public static double stringToDouble(String s) {
        double v = Double.valueOf(s);
        //保留2位小数
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        // US symbols keep the decimal point a dot, so Double.valueOf can read the text in any
        // locale. Values below 1 print like .50, which still parses.
        double s1 = Double.valueOf(df.format(v));

        return s1;
    }

    /**
     * A title longer than i is cut to its first i-3 chars plus ..., so the text inside 《》 stays at
     * i chars. For example, a 10-char title with i=8 keeps 5 chars. Truncation needs i of at least
     * 3, or substring throws. A null title is returned as null.
     */
    public static String richTextTitle(String title, int i) {
        if (title == null) {
            return title;
        }
        if (title.length() > i) {
            title = title.substring(0, i - 3) + "...";
        }
        return "《" + title + "》";
    }

    public static String getRichTextTitle(String title, int i) {
        if (title == null) {
            return title;
        }
        char[] chars = title.toCharArray();

        int count = 0;
        int addNum = 0;
        for (char c : chars) {

            // Type 5 is Character.OTHER_LETTER, which covers CJK ideographs; those cost 2. Letters
            // and digits cost 1, and everything else costs 2.
            int type = Character.getType(c);
            if (type == 5) { //Chinese
                addNum += 2;
            } else {
                boolean isDigit = Character.isDigit(c);
                boolean isLetter = Character.isLetter(c);
                if (isDigit || isLetter) {
                    addNum++;
                } else {
                    addNum += 2;
                }
            }


            // count stops before the char that brings the weight to i*2. Trace with i=4 and
            // abcdefghij: the eighth char reaches 8, so count is 7, and the title becomes
            // 《abcd...》.
            if (addNum >= i * 2) {
                break;
            }
            count++;
        }


        if (count >= i) {
            // When count is 3 or less, only the ellipsis is added. Otherwise three more chars are
            // dropped to make room for it.
            title = title.substring(0, count - 3 > 0 ? count - 3 : count) + "...";
        }
        return "《" + title + "》";
    }

    /**
     * Builds <external cache dir>/what1_what2_what3_<seconds>.log. Returns an empty string when no
     * external cache dir is available, so callers must check the result before writing.
     */
    public static String getLogPath(Context context, int what1, int what2, int what3) {
        int unixStamp = (int) (System.currentTimeMillis() / 1000);
        String logPath;
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            logPath = "";
        } else {
            String cacheDirPath = cacheDir.getPath();
            if (cacheDirPath == null) {
                logPath = "";
            } else {
                logPath = cacheDirPath + File.separator + what1 + "_" + what2 + "_" + what3 + "_" + unixStamp + ".log";
            }
        }
        return logPath;
    }

    /**
     * Lists the names of the direct children of path. A path that is not a directory yields an
     * empty list. Each name and the path itself are written to the error log.
     */
    public static List<String> getPathNameList(String path) {
        List<String> folderNameList = new ArrayList<>();
        File root = new File(path);
        if (root.isDirectory()) {

            File[] files = root.listFiles();
            for (File v : files) {
                folderNameList.add(v.getName());
                Log.e("FILE_NAME", v.getName());
            }

        }
        Log.e("FILE_PATH", path);
        return folderNameList;

    }

    public static String getBookText(TextView titleTv, String title, int textViewWidth) {
        String content = "《》";
        if (TextUtils.isEmpty(title)) {
            return "《》";
        }
        String bookTitle = "《" + title + "》";
        // Measuring with the TextView's own paint makes the width match its current font size and
        // typeface.
        float width = titleTv.getPaint().measureText(bookTitle);
        if (textViewWidth >= width) {
            return bookTitle;
        }
        int length = title.length();
        // Tries ever shorter prefixes, starting one char shorter than the title, and keeps the
        // first 《prefix...》 that fits. If even 《...》 is too wide, the result stays 《》.
        for (int i = length; i > 0; i--) {
            String strings = title.substring(0, i - 1);
            String content_temp = "《" + strings + "...》";
            float temp_width = titleTv.getPaint().measureText(content_temp);
            if (temp_width <= textViewWidth) {
                content = content_temp;
                break;
            }
        }
        return content;
    }

    /**
     * Returns true when the touch lands outside the EditText's box, which is built from the view's
     * window location and size. The comparisons are strict, so a touch on the edge counts as
     * outside. A null or non-EditText view gives false.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * A click is accepted only if more than spaceTime ms have passed since the last accepted one.
     * Rejected clicks do not move lastClickTime, so tapping every 300 ms gets a click accepted
     * every 600 ms.
     */
    public static boolean notFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) > spaceTime) {
            flag = true;
            lastClickTime = curClickTime;
        }
        return flag;
    }

    /**
     * Writes plain text to the system clipboard through the context's clipboard service.
     */
    public static void CopyToClipboard(Context context, String s) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(s);
    }

    /**
     * Works like getLogPath, but the file is named type_info_<seconds>.log.
     */
    public static String getRtmLogPath(Context context, String type, String info) {
        int unixStamp = (int) (System.currentTimeMillis() / 1000);
        String logPath;
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            logPath = "";
        } else {
            String cacheDirPath = cacheDir.getPath();
            if (cacheDirPath == null) {
                logPath = "";
            } else {
                logPath = cacheDirPath + File.separator + type + "_" + info + "_" + unixStamp + ".log";
            }
        }
        return logPath;
    }

    /**
     * Joins the items with newlines and adds none at the end. Both null and an empty list give an
     * empty string.
     */
    public static String getAppendString(List<String> offlineMsg) {
        if (offlineMsg == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < offlineMsg.size(); i++) {
            if (i == offlineMsg.size() - 1) {
                sb.append(offlineMsg.get(i));
            } else {
                String s = offlineMsg.get(i);
                sb.append(s+"\n");
            }

        }
        return sb.toString();
    }


    /**
     * Multiplies rather than scaling by 100, so the caller supplies the factor. For example
     * ("0.125","100",1) gives 12.5%.
     */
    public static String numToPercent(String num1, String num2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(num1);
        BigDecimal b2 = new BigDecimal(num2);
        return b1.multiply(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString() + "%";
    }

    /**
     * Divides fen by 100 exactly, so 1999 gives 19.99 and 150 gives 1.5. Division by 100 always
     * terminates.
     */
    public static String changeF2Y(int price) {
        return BigDecimal.valueOf(Long.valueOf(price)).divide(new BigDecimal(100)).toString();
    }


    /**
     * Divides exactly with no scale, so 1 and 4 give 0.25. A non-terminating quotient such as 1/3,
     * or a num2 of 0, throws ArithmeticException.
     */
    public static String divide(int num1, int num2) {
        return BigDecimal.valueOf(Long.valueOf(num1)).divide(new BigDecimal(num2)).toString();
    }


    /**
     * Grades 1 to 6 select a tier name joined with the given level. Any other grade returns the
     * fixed lowest-tier, level-0 text and ignores gradeLevelNum.
     */
    public static String getGradeString(int gradeNum, String gradeLevelNum) {
        switch (gradeNum) {

            case 1:
                return "青铜" + gradeLevelNum + "级";
            case 2:
                return "白银" + gradeLevelNum + "级";
            case 3:
                return "黄金" + gradeLevelNum + "级";
            case 4:
                return "铂金" + gradeLevelNum + "级";
            case 5:
                return "钻石" + gradeLevelNum + "级";
            case 6:
                return "王者" + gradeLevelNum + "级";
            default:
                return "青铜0级";
        }
    }

    /**
     * Keeps only the last decimal digit, so 23 gives 3. Java's remainder keeps the sign, so -23
     * gives -3.
     */
    public static String getSmallGrade(int num) {
        return String.valueOf(num % 10);
    }

    /**
     * 根据字典的第一个值和最后一个值以及第一个键值和最后一个键值求中间的键值
     *
     * @param v0         第一个值
     * @param v4         最后一个值
     * @param k0         第一个键值
     * @param k4         最后一个键值
     * @param currentPos 目前所属的键值
     * @return 根据等比例线性插值法计算的值
     */
    public static float getVectorX(int v0, int v4, float k0, float k4, float currentPos) {
        float res = 0;
        BigDecimal bdv4 = new BigDecimal(v4);
        BigDecimal bdv0 = new BigDecimal(v0);
        // Floats go through String.valueOf so that BigDecimal works from their short decimal text
        // rather than their exact binary value.
        BigDecimal bdk4 = new BigDecimal(String.valueOf(k4));
        BigDecimal bdk0 = new BigDecimal(String.valueOf(k0));
        BigDecimal bdcurrentPos = new BigDecimal(String.valueOf(currentPos));
        BigDecimal v4SubV0 = bdv4.subtract(bdv0);
        BigDecimal k4SubCurrent = bdk4.subtract(bdcurrentPos);
        BigDecimal k4SubK0 = bdk4.subtract(bdk0);
        // Computes v4 - (v4-v0)*(k4-pos)/(k4-k0), rounding the quotient to 2 places. With v0=0,
        // v4=100, k0=0, k4=10 and pos=2.5, this gives 100-75=25. Equal k0 and k4 throw
        // ArithmeticException.
        res = bdv4.subtract(v4SubV0.multiply(k4SubCurrent).divide(k4SubK0, 2, BigDecimal.ROUND_HALF_UP))
                .setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        return res;
    }

    /**
     * Returns seconds since the epoch narrowed to int, the same value the log path methods use.
     */
    public static int getCurentTimestamp(){
        int unixStamp = (int) (System.currentTimeMillis() / 1000);

        return unixStamp;
    }

    public static String getImagePath() {

        // Returns a fixed folder under the external storage root with no trailing separator,
        // unlike getCameraPath.
        return Environment.getExternalStorageDirectory().getPath() + "/qulianwu/compress";
    }

    public static String getMiniProgramPath(String share_miniprogram_path, String sid) {
        // The & assumes the given path already carries a query string.
        return share_miniprogram_path + "&sid=" + sid;
    }

    public static String getCameraPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/qulianwu/photo/";
    }
}
