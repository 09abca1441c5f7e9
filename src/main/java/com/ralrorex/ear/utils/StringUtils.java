/*
 * Small shared helpers: two independent click throttles kept in static time stamps, draining a
 * Netty ByteBuf into an array, building message ids, and nickname styling that colours a TextView
 * for VIP or pretty-number users. The styling methods share a weak map that remembers each
 * TextView's first text colours, so a later non-VIP call can restore them. rememberColor must run
 * before any colour is changed.
 */
package com.ralrorex.ear.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import io.netty.buffer.ByteBuf;

import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * 字符串、昵称样式、防连点等杂项
 */
public class StringUtils {

    /**
     * 两次点击的最小间隔（ms）
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static final int MIN_CLICK_DELAY_TIME_2 = 1000;

    /**
     * 上次放行点击的时间；设成将来的时刻可在那之前屏蔽点击
     */
    public static long lastClickTime;
    /**
     * A separate stamp, so the 1000 ms throttle never affects the 500 ms one.
     */
    private static long lastClickTime2;

    private static final int COLOR_VIP = Color.parseColor("#FFFF4F6D");
    private static final int COLOR_PRETTY = Color.parseColor("#FFFFA200");
    private static final Random RANDOM = new Random();
    /**
     * 第一次设置样式前 TextView 自己的文字颜色，非会员时恢复
     */
    private static final Map<TextView, ColorStateList> ORIGINAL_COLORS = new WeakHashMap<>();

    /**
     * 距上次放行超过 500ms 才返回 true（并记下本次时间）
     */
    public static boolean isNotFastClick() {
        long now = System.currentTimeMillis();
        // Example: with the last pass at 10000 ms, a click at 10300 gives 300 < 500 and is
        // rejected without touching the stamp, so a click at 10500 passes. Rejected clicks never
        // extend the wait.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * 同 isNotFastClick，单独计时，间隔 1000ms
     */
    public static boolean isNotFastClick2() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime2 >= MIN_CLICK_DELAY_TIME_2) {
            lastClickTime2 = now;
            return true;
        }
        return false;
    }

    /**
     * 取出 ByteBuf 中剩余的可读字节（读指针移到末尾）
     */
    public static byte[] changeReadableByteBuf(ByteBuf byteBuf) {
        // Bytes read before the call are excluded, because the array is sized from readableBytes.
        byte[] bytes = new byte[byteBuf.readableBytes()];
        byteBuf.readBytes(bytes);
        return bytes;
    }

    /**
     * 发送消息用的唯一 id：用户 id + 毫秒时间 + 4 位随机数
     */
    public static String sendMessageId(String userId) {
        // The random part is zero-padded to a fixed four digits. Example: user "42", time 1000 ms
        // and random 7 give "4210000007".
        return userId + System.currentTimeMillis() + String.format("%04d", RANDOM.nextInt(10000));
    }

    /**
     * 会员（vip > 0）昵称用会员色加粗，否则恢复原来的颜色和字重
     */
    public static void setNickNameStyle(TextView textView, int vip) {
        if (textView == null) {
            return;
        }
        // This must run before the colour changes, so the stored value is the view's own colour
        // and not a style colour.
        rememberColor(textView);
        if (vip > 0) {
            textView.setTextColor(COLOR_VIP);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            // The colours stored by rememberColor are put back, so a view that was styled as VIP
            // earlier loses the VIP colour.
            textView.setTextColor(ORIGINAL_COLORS.get(textView));
            textView.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * 靓号 ID 的样式
     */
    public static void setNickNameStylePretty(TextView textView) {
        if (textView == null) {
            return;
        }
        rememberColor(textView);
        textView.setTextColor(COLOR_PRETTY);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private static void rememberColor(TextView textView) {
        // Only the first call per view records. Later calls would otherwise store the VIP or
        // pretty colour as the original.
        if (!ORIGINAL_COLORS.containsKey(textView)) {
            ORIGINAL_COLORS.put(textView, textView.getTextColors());
        }
    }
}
