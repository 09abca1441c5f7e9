/*
 * String helpers split into two groups. One group reads resources through a static Context set by
 * init, and also masks phone numbers and names and formats numbers and distances. The other group
 * paints nickname TextViews with linear-gradient shaders. The gradient methods measure the view
 * unconstrained first, so the gradient length comes from its natural size even before layout.
 * getNickNameStyleColor supplies the palette that both setNickNameStyle variants share.
 */
package com.module.tools.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 字符串工具类
 */
public class StringUtil {

    private static Context context;

    public static void init(Context context){
        StringUtil.context=context;
    }

    public static String getString(int res) {
        return context.getString(res);
    }

    public static Integer getInteger(int res) {
        // Throws NumberFormatException unless the string resource holds a plain integer.
        return Integer.valueOf(context.getString(res));
    }

    /*字符串反转*/
    public static String reverse(String s)
    {
        // Reverses by UTF-16 units while keeping surrogate pairs intact. A null argument throws.
        StringBuffer sb = new StringBuffer(s);
        return sb.reverse().toString();
    }

    /*手机号脱敏*/
    public static String getPhone(String phone){
        // Masks indices 3 to 6, e.g. "13812345678" becomes "138****5678". Inputs of four to six
        // characters are masked from index 3 to the end, and null throws.
        char[] phone_char = phone.toCharArray();
        for(int i=0;i<phone_char.length;i++){
            if(i>2 && i<7){
                phone_char[i] = '*';
            }
        }
        return String.valueOf(phone_char);
    }

    /*姓名脱敏*/
    public static String getName(String name){
        // Replaces only the first character, e.g. "abc" becomes "*bc"; an empty string is returned
        // unchanged.
        char[] phone_char = name.toCharArray();
        for(int i=0;i<phone_char.length;i++){
            if(i==0){
                phone_char[i] = '*';
            }
        }
        return String.valueOf(phone_char);
    }


    /*四舍五入保留两位小数*/
    public static String mathTec(double number){
        // BigDecimal(double) keeps the exact binary value, so 2.675 (stored as 2.67499…) rounds to
        // "2.67", not "2.68".
        String result = new BigDecimal(number).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        return result;
    }

    /**
     * Below 1 km the result is in metres, otherwise it is rounded to whole kilometres. For
     * example, 0.5 becomes "0.50" and then "500m", 0.05 gives "50m", 3.456 gives "3km", and 3.5
     * gives "4km". %.2f follows the default locale, so with a comma separator there is no '.' and
     * the else branch returns e.g. "0,50km".
     */
    public static String mathMile(double number){
        String p=String.format("%.2f",number);
        if(p.contains(".")){
           String result[]=p.split("\\.");
           if(Integer.parseInt(result[0])==0){
                // 两位小数为百分之一公里，即十米
                return Integer.parseInt(result[1])*10+"m";
           }else{
               return Math.round(Double.parseDouble(p))+"km";
           }
        }else{
            return p+"km";
        }
    }


    public static void setNickNameStyle(TextView textView, int color) {
        try {
            // A value below 1 removes any gradient and returns to the plain text colour.
            if (color < 1) {
                textView.getPaint().setShader(null);
                textView.invalidate();
                return;
            }
            int[] colors = getNickNameStyleColor(color);
            textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Vertical gradient over half the measured height. MIRROR reflects it back across the
            // lower half, and a null positions array spaces the three colours evenly.
            LinearGradient shader = new LinearGradient(0f, 0f, 0f, textView.getMeasuredHeight() / 2f, colors, null, Shader.TileMode.MIRROR);
            textView.getPaint().setShader(shader);
            textView.invalidate();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Values 1 to 5 pick their own palette, and every other value, including 0 and negatives, gets
     * the last one. The empty array from the catch path would make LinearGradient throw in the
     * callers.
     */
    public static int[] getNickNameStyleColor(int color) {
        try {
            if (color == 1) {
                return new int[]{Color.parseColor("#FF64A9FF"), Color.parseColor("#FFC7E0FF"), Color.parseColor("#FFFFFFFF")};
            } else if (color == 2) {
                return new int[]{Color.parseColor("#FF01E088"), Color.parseColor("#FFC8FFE9"), Color.parseColor("#FFFFFFFF")};
            } else if (color == 3) {
                return new int[]{Color.parseColor("#FFFF3FE3"), Color.parseColor("#FFFFC8F7"), Color.parseColor("#FFFFFFFF")};
            } else if (color == 4) {
                return new int[]{Color.parseColor("#FFFE67E7"), Color.parseColor("#FFFFDE85"), Color.parseColor("#FFFFFFFF")};
            } else if (color == 5) {
                return new int[]{Color.parseColor("#FFB38AFF"), Color.parseColor("#FFFFD04B"), Color.parseColor("#FFFFFFFF")};
            } else {
                return new int[]{Color.parseColor("#FFFE6626"), Color.parseColor("#FFFFF09E"), Color.parseColor("#FFFFFFFF")};
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new int[]{};
    }

    /**
     * Unlike setNickNameStyle, this has no check for values below 1 and no try/catch. The gradient
     * runs horizontally over a length of half the measured height, mirrored across the text.
     */
    public static void setNickNameStyle2(TextView textView, int color) {
        int[] colors = getNickNameStyleColor(color);
        float[] stops = new float[]{0f, 0.3f, 0.8f, 1f};
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        LinearGradient shader = new LinearGradient(0f, 0f, textView.getMeasuredHeight() / 2f, 0f, colors, null, Shader.TileMode.MIRROR);
        textView.getPaint().setShader(shader);
        textView.invalidate();
    }

    public static void setNickNameStylePretty(TextView textView) {
        int[] colors = new int[]{Color.parseColor("#FFFF8ADB"), Color.parseColor("#FF10DCD2")};
        float[] stops = new float[]{0.2f, 1f};
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Spans the measured width, with the first colour solid up to 20% of it. CLAMP holds the
        // end colours beyond the edges.
        LinearGradient shader = new LinearGradient(0f, 0f, textView.getMeasuredWidth(), 0f, colors, stops, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(shader);
        textView.invalidate();
    }

    public static void main(String[] args) {

    }

    /**
     * Values of zero or less return "0". For 0<num<1, a leading zero is added, which suits
     * patterns such as "#.##", where 0.5 formats as ".5" and becomes "0.5".
     */
    public static String DecimalFormat(String str, double num) {
        String strr = num > 0 ? new DecimalFormat(str).format(num) : "0";
        if (num < 1 && num > 0) {
            strr = "0" + strr;
        }
        return strr;
    }

}
