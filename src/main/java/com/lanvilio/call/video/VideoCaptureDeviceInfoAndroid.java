package com.lanvilio.call.video;

import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Log;

import com.lanvilio.base.debug.YLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a JSON description of every camera reachable through the android.hardware.Camera API, for
 * logging and device reporting.
 */
public class VideoCaptureDeviceInfoAndroid {
    private static final String TAG = "WEBRTC-JC";

    private static boolean CAMERA_CACHE_ENABLE = false;

    /**
     * @param info The CameraInfo instance to check.
     * @return True if and only if the info describes a front facing camera.
     */
    private static boolean isFrontFacing(Camera.CameraInfo info) {
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * This function translates arguments describing a camera in the old API to a human-readable
     * string which can be used to identify the camera for debugging purposes.
     *
     * @param index The index of the camera, according to the old API.
     * @param info  The CameraInfo object filled by the old API for the specific camera.
     * @return The human readable string description of the camera.
     */
    @SuppressWarnings("deprecation")
    public static String deviceUniqueName(int index, Camera.CameraInfo info) {
        // For index 1, a front camera and orientation 270 this gives "Camera 1, Facing front,
        // Orientation 270".
        return "Camera " + index + ", Facing " + (isFrontFacing(info) ? "front" : "back") + ", Orientation " + info.orientation;
    }

    /**
     * Returns a JSON array pretty-printed with a 2-space indent, holding one object per camera
     * that could be opened, or null if building it throws. With no cameras the result is "[]".
     */
    public static String getDeviceInfo() {
        String result = "";
        if(!TextUtils.isEmpty(result)){
            return result;
        }
        // Returned when collecting the device information fails.
        result = null;
        try {
            JSONArray devices = new JSONArray();
            for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
                YLog.i(TAG, ",[dj] begin get dev");
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                String uniqueName = deviceUniqueName(i, info);

                JSONObject json_device = new JSONObject();
                List<Camera.Size> supportedSizes = new ArrayList<>();
                List<int[]> supportedFpsRanges = new ArrayList<>();
                Camera camera = null;
                // A camera has to be opened to read its parameters. If another client holds it,
                // open throws RuntimeException and that camera is left out rather than failing the
                // whole list.
                try {
                    YLog.i(TAG, ",[dj] begin open cam");
                    camera = Camera.open(i);
                    YLog.i(TAG, ",[dj] end open cam");
                    Camera.Parameters parameters = camera.getParameters();
                    supportedSizes = parameters.getSupportedPreviewSizes();
                    supportedFpsRanges = parameters.getSupportedPreviewFpsRange();
                    YLog.d(TAG, "get info:" + uniqueName + ", indx:" + i);
                } catch (RuntimeException e) {
                    YLog.e(TAG, "Failed to open " + uniqueName + ", skipping", e);
                    continue;
                } finally {
                    if (camera != null) {
                        camera.release();
                    }
                }
                YLog.i(TAG, ",[dj] end close cam");
                // The object is added before it is filled. The array keeps the reference, so the
                // puts below still show up in the output.
                devices.put(json_device);
                JSONArray sizes = new JSONArray();
                for (Camera.Size supportedSize : supportedSizes) {
                    JSONObject json_size = new JSONObject();
                    json_size.put("width", supportedSize.width);
                    json_size.put("height", supportedSize.height);
                    sizes.put(json_size);

                }
                JSONArray mfpsRanges = new JSONArray();
                for (int[] range : supportedFpsRanges) {
                    JSONObject json_range = new JSONObject();
                    // The API reports these values in frames per second times 1000, so 15000 to
                    // 30000 means 15 to 30 fps.
                    json_range.put("min_mfps", range[0]);
                    json_range.put("max_mfps", range[1]);

                    mfpsRanges.put(json_range);
                }
                // Populate resulting JSON array of device information.
                json_device.put("name", uniqueName);
                json_device.put("front_facing", isFrontFacing(info))
                        .put("orientation", info.orientation)
                        .put("sizes", sizes)
                        .put("mfpsRanges", mfpsRanges);
            }
            String deviceInfo = devices.toString(2);

            YLog.e(TAG, deviceInfo);
            return deviceInfo;
        } catch (Exception e) {
            Log.e(TAG, "getDeviceInfo failed", e);
            return result;
        }
    }
}
