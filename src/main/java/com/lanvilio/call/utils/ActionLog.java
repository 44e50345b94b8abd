/*
 * Logging helpers. They dump an object's declared fields through reflection, print one named
 * field, and turn Bluetooth adapter and SCO audio state codes into readable names for logs.
 */
package com.lanvilio.call.utils;

import android.bluetooth.BluetoothAdapter;
import android.media.AudioManager;
import android.util.Log;
import android.view.MotionEvent;

import com.lanvilio.base.debug.YLog;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public class ActionLog {

    public static final String TAG = "ActionLog";

    public static void logAction(MotionEvent event, final String tag) {
    }


    /**
     * Builds "Name:{field:'value',...}" from the fields declared on clazz only, so inherited
     * fields are left out. It reads their values from bean, so bean should be an instance of
     * clazz.
     */
    public static void logProperties(Object bean, Class<?> clazz) {
        Field[] fields = clazz.getDeclaredFields();
        StringBuffer sb = new StringBuffer();
        sb.append(clazz.getSimpleName()).append(":{");
        // 使用setAccessible(boolean)可以启用和禁用安全检查
        Field.setAccessible(fields, true);
        try {
            for (Field f : fields) {
                Type fieldType = f.getGenericType();
                String fieldstr = fieldType.toString();//获得参数类型
                // Each entry ends with a comma, the last one included, so a class with fields x=1
                // and y=2 gives "Point:{x:'1',y:'2',}".
                sb.append(f.getName()).append(":").append("'").append(f.get(bean)).append("',");;
            }
            sb.append("}");

            // Logs the text in slices of at most 300 characters, clamping the end index to the
            // length. For 650 characters the slices are 0-300, 300-600 and 600-650.
            int step = 300;
            int currStartIndex = 0;
            int currEndIndex = step;
            while (currStartIndex < sb.length()) {
                currEndIndex = currEndIndex > sb.length() ? sb.length() : currEndIndex;
                String substr = sb.substring(currStartIndex,currEndIndex).toString();
                YLog.i("logProperties", substr);
                currStartIndex = currEndIndex;
                currEndIndex += step;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs "name value" under the given tag for each declared field whose name matches; when no
     * field has that name, nothing is logged.
     */
    public static void logPropertie(Object bean, Class<?> clazz, String tag, String field) {
        Field[] fields = clazz.getDeclaredFields();
        Field.setAccessible(fields, true);
        try {
            for (Field f : fields) {
                if (f.getName().equals(field)) {
                    Log.i(tag, field + " " + f.get(bean));
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void i(String tag, String msg) {
    }

    /**
     * Maps both adapter power states and connection states to names; any other value gives the
     * unknown label.
     */
    public static String getBluetoothAdapterState(int state) {
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                return "STATE_OFF";
            case BluetoothAdapter.STATE_ON:
                return "STATE_ON";
            case BluetoothAdapter.STATE_TURNING_OFF:
                return "STATE_TURNING_OFF";
            case BluetoothAdapter.STATE_TURNING_ON:
                return "STATE_TURNING_ON";

            case BluetoothAdapter.STATE_CONNECTED:
                return "STATE_CONNECTED";
            case BluetoothAdapter.STATE_CONNECTING:
                return "STATE_CONNECTING";
            case BluetoothAdapter.STATE_DISCONNECTED:
                return "STATE_DISCONNECTED";
            case BluetoothAdapter.STATE_DISCONNECTING:
                return "STATE_DISCONNECTING";
            default:
                return "BluetoothAdapterState-Unknow";
        }
    }

    public static String getScoAudioState(int state) {
        switch (state) {
            case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                return "DISCONNECTED";
            case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                return "CONNECTED";
            case AudioManager.SCO_AUDIO_STATE_CONNECTING:
                return "CONNECTING";
            case AudioManager.SCO_AUDIO_STATE_ERROR:
                return "ERROR";
            default:
                return "Unknow";
        }
    }
}
