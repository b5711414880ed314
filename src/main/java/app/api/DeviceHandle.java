package app.api;

/**
 * 设备句柄接口
 * 
 */
public interface DeviceHandle {
}
