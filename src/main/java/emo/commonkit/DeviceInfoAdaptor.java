package emo.commonkit;

/** Stand-in for the engine's DeviceInfoAdaptor. */
public class DeviceInfoAdaptor {
    public static final int density = 1;
}
