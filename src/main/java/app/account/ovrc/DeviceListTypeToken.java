/*
 * Supplies the Gson type for ErrorResponse, used to parse failed-request bodies, and stores its
 * repository.
 */
package app.account.ovrc;

import app.device.ErrorResponse;

import com.google.gson.reflect.TypeToken;

public class DeviceListTypeToken extends TypeToken<ErrorResponse> {
    public final OvrcDeviceRepository repository;

    public DeviceListTypeToken(OvrcDeviceRepository repository) {
        this.repository = repository;
    }
}
