/*
 * Static helpers that read device identifiers, screen size and CPU ABIs, and run separate checks
 * that each report emulator-like traits: telephony ids, system properties, build strings, the dial
 * intent, Bluetooth and sensors. No method here combines the checks; a caller has to do that and
 * record the outcome through setIsEmulator. dial, deviceInfo and the no-argument getDeviceId paths
 * use the static context, so init must run before them; the other context-using methods take a
 * Context argument. Most results are also written out through Logger.
 */
package com.module.tools.util;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * Android设备信息
 * */
public class DeviceUtil {

    /**
     * Set only by init; a null here makes dial and deviceInfo fail.
     */
    private static Context context;
    /**
     * Starts true and is changed only by setIsEmulator, which can only clear it.
     */
    public static boolean isEmulator=true;
    public static WindowManager manager;

    public static void init(Context context){
        DeviceUtil.context=context;
    }
    /**
     * Builds a stable id from build fields without any permission. The most significant 64 bits
     * come from the hash of a 17-character string: the fixed prefix followed by 13 digits, each
     * digit being a field's length mod 10 (e.g. a BOARD of "msm8998" contributes 7). The least
     * significant bits come from the serial's hash. The int hashes are sign-extended to long.
     */
    public static String getUUID() {
        StringBuilder devIDShort = new StringBuilder("de41");
        devIDShort.append(Build.BOARD.length() % 10).append(Build.BRAND.length() % 10).append(Build.CPU_ABI.length() % 10).append(Build.DEVICE.length() % 10).append(Build.DISPLAY.length() % 10).append(Build.HOST.length() % 10).append(Build.ID.length() % 10).append(Build.MANUFACTURER.length() % 10).append(Build.MODEL.length() % 10).append(Build.PRODUCT.length() % 10).append(Build.TAGS.length() % 10).append(Build.TYPE.length() % 10).append(Build.USER.length() % 10);
        String serial;
        try {
            // Reads SERIAL through reflection; any failure falls back to a fixed string, so the
            // result is still deterministic.
            serial = Build.class.getField("SERIAL").get(null).toString();
        } catch (Exception e) {
            serial = "serial";
        }
        UUID deviceUuid = new UUID(devIDShort.toString().hashCode(), serial.hashCode());
        String uuid = deviceUuid.toString();
        Logger.e("uuid==>",uuid);
        return uuid;
    }


    /**
     * 获取屏幕宽高
     * */
    public static Integer[] getScreenSize(){
        // Uses system resources rather than the stored context, so this works even before init.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return new Integer[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
    }

    public static boolean isEmulator(){
        return isEmulator;
    }

    public static void setIsEmulator(){
        isEmulator=false;
        Logger.e("设备机型模拟器==>"+isEmulator);
    }


    /**
     * Returns true when no installed activity can handle ACTION_DIAL for a phone URI, i.e. the
     * device cannot place calls.
     */
    public static boolean dial(){
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:123456"));
        intent.setAction(Intent.ACTION_DIAL);
        boolean cannotCall=intent.resolveActivity(context.getPackageManager())==null;
        Logger.e("设备机型模拟器 cannotCall==>"+cannotCall);
        return cannotCall;
    }

    /*IMEI为空或包含0000、IMSI包含0000时判定为模拟器*/
    public static boolean mac(Context context){
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei;
        String imsi;
        try {
            imei = tm.getDeviceId();
            imsi = tm.getSubscriberId();
        } catch (SecurityException e) {
            return false;
        }
        boolean result=imei == null || imei.contains("0000")
                || imsi != null && imsi.contains("0000");
        Logger.e("设备机型模拟器 mac==>"+imei+","+imsi);
        return result;
    }

    /*通过读取系统属性(ro.hardware、ro.kernel.qemu、ro.product.model)判断是否处于模拟器中*/
    public static boolean checkEmulator(){
        try {
            boolean c1 = getSystemProperty("ro.hardware").toLowerCase().contains("goldfish");
            boolean c2 = getSystemProperty("ro.kernel.qemu").length() > 0;
            boolean c3 = getSystemProperty("ro.product.model").toLowerCase().equals("sdk");

            Logger.e("设备机型模拟器 checkEmulator==>"+c1+","+c2+","+c3);

            if (c2 || c1 || c3) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
    /**
     * SystemProperties is a hidden framework class, so it is reached by reflection; this throws if
     * the class or method cannot be found.
     */
    private static String getSystemProperty(String key) throws Exception {
        Class clazz = Class.forName("android.os.SystemProperties");
        Method getMethod = clazz.getMethod("get", String.class);
        return (String) getMethod.invoke(clazz, key);
    }

    /*通过手机号码与运营商信息进行判断
    *   没有读取权限时返回false
    * */
    public static boolean deviceInfo(){
        try{

            StringBuilder deviceInfo = new StringBuilder();

            /*序列号*/
            String model = android.os.Build.SERIAL;
            deviceInfo.append("Serial码：").append(model).append("\n");


            /*AndroidID*/
            String AndoridID = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);

            deviceInfo.append("Android_id：").append(AndoridID).append("\n");

            /*MAC地址*/
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String  mac = wifi.getConnectionInfo().getMacAddress();
            deviceInfo.append("MAC Address：").append(mac).append("\n");

            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

            /*国际移动设备识别码*/
            String deviceId = Build.VERSION.SDK_INT < 29 ? telephonyManager.getDeviceId() : null;
            // From API 29 the IMEI is not read at all and null is appended instead.
            deviceInfo.append("DeviceId：").append(deviceId).append("\n");

            /*电话号码*/
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String phoneNumber = telephonyManager.getLine1Number();

                deviceInfo.append("phoneNumber：").append(phoneNumber).append("\n");

                /*国际移动用户识别码*/
                String imsi = Build.VERSION.SDK_INT < 29 ? telephonyManager.getSubscriberId() : telephonyManager.getSimOperator();
                System.out.println(imsi);

                /*运营商信息*/
                String providersName = "N/A";
                // Maps the operator prefix to a carrier name, e.g. "46001…" becomes the second
                // label. Any unmatched or null value stays "N/A".
                if (imsi != null) {
                    if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                        providersName = "中国移动";
                    } else if (imsi.startsWith("46001")) {
                        providersName = "中国联通";
                    } else if (imsi.startsWith("46003")) {
                        providersName = "中国电信";
                    }
                }
                deviceInfo.append("运营商：").append(providersName).append("\n");

                Logger.e("设备机型模拟器deviceInfo==>"+deviceInfo.toString());

                /*
                 * 有运营商却没有手机号，或有手机号却没有运营商，判定为虚拟设备
                 * */
                if (TextUtils.isEmpty(phoneNumber) && !providersName.equals("N/A") || !TextUtils.isEmpty(phoneNumber) && providersName.equals("N/A"))
                    return true;
            }

        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Despite the variable name, this returns true when any build string matches an emulator
     * marker, and false only when none match. An exception keeps the initial true.
     */
    public static boolean isFeatures(){
        boolean isGenuine=true;
        try{
            if(!Build.FINGERPRINT.toLowerCase().startsWith("generic")
                    && !Build.FINGERPRINT.toLowerCase().contains("vbox")
                    && !Build.FINGERPRINT.toLowerCase().contains("test-keys")
                    && !Build.MODEL.toLowerCase().contains("google_sdk")
                    && !Build.MODEL.toLowerCase().contains("emulator")
                    && !Build.MODEL.toLowerCase().contains("android adk built for x86")
                    && !Build.MODEL.toLowerCase().contains("x86")
                    && !Build.MANUFACTURER.toLowerCase().contains("genymotion")
                    && (!Build.BRAND.startsWith("generic") || !Build.DEVICE.startsWith("generic"))
                    && !"google_sdk".equals(Build.PRODUCT)){
                isGenuine=false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        Logger.e("设备机型模拟器 isFeatures==>"+isGenuine);
        return isGenuine;
    }

    /*手机是否支持蓝牙设备*/
    public static Boolean notHasBlueTooth() {
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        Logger.e("设备机型模拟器 notHasBlueTooth==>"+ba);
        if(ba == null) {
            // Device does not support Bluetooth
            return true;
        }
        if(TextUtils.isEmpty(ba.getName())){
            // Device does not support
            return true;
        }
        return false;
    }

    /*是否缺少光线传感器或气压传感器
    * */
    public static Boolean notHasLightSensorManager(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        // 光线
        Sensor sensor8 = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        //气压
        Sensor sensor6 = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);

        if (sensor8 != null && sensor6 != null) {
            return false;
        }
        return true;
    }

    /*CPU架构类型*/
    public static String getCPUStruct(){
        // Joins the ABIs with a trailing ';', e.g. "arm64-v8a;armeabi-v7a;armeabi;". Pre-Lollipop
        // builds expose only two ABI fields.
        try {
            String[] abis;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                abis = Build.SUPPORTED_ABIS;
            } else {
                abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            }
            StringBuilder sb = new StringBuilder();
            for (String abi : abis) {
                sb.append(abi).append(';');
            }
            return sb.toString();
        }catch (Exception e){
            e.printStackTrace();
            return "unknow";
        }
    }

    /**
     * Below API 29 this prefers the IMEI and falls back to ANDROID_ID when it is empty or the
     * service is missing. From API 29 it uses ANDROID_ID only. Any exception, such as a missing
     * phone permission, leaves the empty string.
     */
    public static String getDeviceId(Context context){
        String deviceId="";
        try{
        if(Build.VERSION.SDK_INT<29){
            TelephonyManager telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if(telephonyService!=null){
                if(!TextUtils.isEmpty(telephonyService.getDeviceId())){
                    deviceId=telephonyService.getDeviceId();
                }else{
                    deviceId=Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            }else {
                deviceId=Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }else{
            deviceId=Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        return deviceId;
    }

}
