package com.brabeno.app.util.zxing.camera;

public class CameraManager {
}
