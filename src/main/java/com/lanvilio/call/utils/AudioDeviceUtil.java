/*
 * Collects the device's speakers, cameras and microphones and registers each kind with the Device
 * layer as a list of DeviceInfo entries. Speakers come from the given AudioDevice set and use its
 * string form as both name and id. Cameras and microphones are queried from the platform and
 * described as JSON text. Each method logs every entry and then passes its complete list in one
 * set call.
 */
package com.lanvilio.call.utils;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MicrophoneInfo;
import android.os.Build;
import android.text.TextUtils;

import com.lanvilio.aqua.device.Device;
import com.lanvilio.aqua.device.types.DeviceInfo;
import com.lanvilio.aqua.device.types.ListDeviceInfo;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.audio.AudioDevice;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class AudioDeviceUtil {
    public static final String TAG = "AudioDeviceUtil";

    /**
     * audioDevices must be non-null; a null set throws in toArray, which the catch swallows, so no
     * speaker list is registered.
     */
    public static void setDeviceSpeakInfos(Set<AudioDevice> audioDevices) {
        List<DeviceInfo> devicesList = new ArrayList<>();
        try {
            Object[] object = audioDevices.toArray();
            for (int i = 0; i < object.length; i++) {
                YLog.i(TAG, "getspeakInfo: speakInfo=" + object[i].toString());
                DeviceInfo deviceInfo = new DeviceInfo();
                // The same toString value serves as both name and id, so two devices with equal
                // string forms get the same id.
                deviceInfo.setFriendlyName(object[i].toString());
                deviceInfo.setDeviceId(object[i].toString());
                devicesList.add(deviceInfo);
            }
            ListDeviceInfo listDeviceInfo = new ListDeviceInfo();
            listDeviceInfo.addAll(devicesList);
            Device.setSpeakers(listDeviceInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setDeviceCameraInfos() {
        List<DeviceInfo> devicesList = new ArrayList<>();
        try {
            // One CameraInfo is reused and overwritten by getCameraInfo for each index, so its
            // fields are copied into the map before the next iteration.
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, cameraInfo);
                Map<String, Object> camMap = new HashMap<String, Object>();
                camMap.put("cameraId", i);
                camMap.put("facing", cameraInfo.facing);
                camMap.put("orientation", cameraInfo.orientation);
                camMap.put("canDisableShutterSound", cameraInfo.canDisableShutterSound);

                JSONObject jsonObject = new JSONObject(camMap);
                String cameraJson = jsonObject.toString();
                YLog.i(TAG, "getCameraInfos: cameraJson=" + cameraJson);

                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setFriendlyName(cameraJson);
                // The id is the facing value, not the index, so two cameras that face the same way
                // share an id; the full detail, cameraId included, lives in the JSON name.
                deviceInfo.setDeviceId(cameraInfo.facing + "");
                devicesList.add(deviceInfo);
            }
            ListDeviceInfo listDeviceInfo = new ListDeviceInfo();
            listDeviceInfo.addAll(devicesList);
            Device.setCameras(listDeviceInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setDeviceMicInfos() {
        List<DeviceInfo> devicesList = new ArrayList<>();
        try {
            AudioManager mAudioManager = (AudioManager) AppWrapper.getApp().getSystemService(Context.AUDIO_SERVICE);
            // getMicrophones exists only from API 28. On older versions the loop is skipped, and
            // an empty list is still registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                List<MicrophoneInfo> microInfoList = mAudioManager.getMicrophones();
                for (MicrophoneInfo microphoneInfo : microInfoList) {
                    Map<String, Object> micMap = new HashMap<String, Object>();
                    micMap.put("portId", microphoneInfo.getId());
                    micMap.put("location", microphoneInfo.getLocation());
                    micMap.put("group", microphoneInfo.getGroup());
                    micMap.put("indexInTheGroup", microphoneInfo.getIndexInTheGroup());
                    micMap.put("maxSpl", microphoneInfo.getMaxSpl());
                    micMap.put("minSpl", microphoneInfo.getMinSpl());
                    micMap.put("sensitivity", microphoneInfo.getSensitivity());
                    micMap.put("type", microphoneInfo.getType());
                    micMap.put("directionality", microphoneInfo.getDirectionality());
                    // Optional properties are added only when present, so the JSON omits them
                    // rather than holding empty or null values.
                    if (!TextUtils.isEmpty(microphoneInfo.getAddress())) {
                        micMap.put("address", microphoneInfo.getAddress());
                    }
                    if (!TextUtils.isEmpty(microphoneInfo.getDescription())) {
                        micMap.put("description", microphoneInfo.getDescription());
                    }
                    if (microphoneInfo.getFrequencyResponse() != null) {
                        micMap.put("portfrequencyResponse", microphoneInfo.getFrequencyResponse());
                    }
                    if (microphoneInfo.getChannelMapping() != null) {
                        micMap.put("channelMapping", microphoneInfo.getChannelMapping());
                    }
                    if (microphoneInfo.getOrientation() != null) {
                        micMap.put("orientation", microphoneInfo.getOrientation());
                    }
                    if (microphoneInfo.getPosition() != null) {
                        micMap.put("position", microphoneInfo.getPosition());
                    }

                    JSONObject jsonObject = new JSONObject(micMap);
                    String micJson= jsonObject.toString();
                    YLog.i(TAG, "getMicInfo: micJson="+micJson);

                    DeviceInfo deviceInfo = new DeviceInfo();
                    // The full JSON text is used as both id and name, so each microphone's id
                    // carries every property collected above.
                    deviceInfo.setDeviceId(micJson);
                    deviceInfo.setFriendlyName(micJson);
                    devicesList.add(deviceInfo);
                }
            }
            ListDeviceInfo listDeviceInfo = new ListDeviceInfo();
            listDeviceInfo.addAll(devicesList);
            Device.setMicrophones(listDeviceInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
