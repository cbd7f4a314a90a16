package com.webank.faceaction.tools;

import android.hardware.Camera;

/**
 * Remembers the opened camera's facing and sensor rotation and gives the EXIF orientation that
 * turns its frames upright: 1 as is, 6/3/8 rotate 90/180/270 clockwise, and a front camera, whose
 * preview is mirrored, adds the mirror (2, 5 = 90 mirrored, 4, 7 = 270 mirrored).
 */
public class CameraOrientation {
    private static final CameraOrientation INSTANCE = new CameraOrientation();

    private int deviceType;
    private int facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int rotation = 270;

    public static CameraOrientation getInstance() {
        return INSTANCE;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setFrontCamera(int facing) {
        this.facing = facing;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getExifOrientation() {
        boolean front = facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        switch ((rotation % 360 + 360) % 360) {
            case 90:
                return front ? 5 : 6;
            case 180:
                return front ? 4 : 3;
            case 270:
                return front ? 7 : 8;
            default:
                return front ? 2 : 1;
        }
    }
}
