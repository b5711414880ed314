/*
 * Supplies the Gson type for DeviceListResponse, used to parse a successful device-list body, and
 * stores its repository.
 */
package app.account.ovrc;

import app.device.DeviceListResponse;

import com.google.gson.reflect.TypeToken;

public class ResultTypeToken extends TypeToken<DeviceListResponse> {
    public final OvrcDeviceRepository repository;

    public ResultTypeToken(OvrcDeviceRepository repository) {
        this.repository = repository;
    }
}
