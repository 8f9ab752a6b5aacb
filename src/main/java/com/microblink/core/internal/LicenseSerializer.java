package com.microblink.core.internal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.microblink.core.License;

import java.lang.reflect.Type;

/**
 * This writes a License as
 * {"licensee":{"device":{"device_info":{specs},"idfv",...},"name","token"}}.
 */
final class LicenseSerializer implements JsonSerializer<License> {

    public LicenseSerializer() {
    }

    @Override
    public JsonElement serialize(License src, Type typeOfSrc, JsonSerializationContext context) {
        // The JSON is built inside-out: the specs are nested in the device info, which is then
        // wrapped under "licensee".
        final JsonElement deviceSpecs = buildDeviceSpecs(src);
        final JsonElement deviceInfo = buildDeviceInfoJson(src, deviceSpecs);
        return buildLicenseeJson(src.name(), src.token(), deviceInfo);
    }

    /**
     * Builds used JSON, containing a full {@link License} license info:
     *
     * @param name
     *         of a license name.
     * @param token
     *         of a license token.
     * @param deviceInfo
     *         json of the used device information.
     * @return a full {@link License JSON}.
     */
    public final JsonElement buildLicenseeJson(final String name,
                                               final String token,
                                               final JsonElement deviceInfo) {
        final JsonObject deviceLicenseInfo = new JsonObject();
        deviceLicenseInfo.add("device", deviceInfo);
        // A null name or token is stored as JsonNull. Whether it appears in the output depends on
        // the Gson instance's null handling.
        deviceLicenseInfo.addProperty("name", name);
        deviceLicenseInfo.addProperty("token", token);

        final JsonObject licensee = new JsonObject();
        licensee.add("licensee", deviceLicenseInfo);
        return licensee;
    }

    /**
     * Builds a full {@link JsonElement} for license information.
     *
     * @param src
     *         {@link License} from which we obtain information.
     * @param deviceSpecs
     *         is JSON containing information about device specifications.
     * @return {@link JsonElement} containing license information.
     */
    public final JsonElement buildDeviceInfoJson(final License src,
                                                 final JsonElement deviceSpecs) {
        final JsonObject deviceInfo = new JsonObject();
        deviceInfo.add("device_info", deviceSpecs);
        deviceInfo.addProperty("idfv", src.idfv());
        deviceInfo.addProperty("location", src.location());
        deviceInfo.addProperty("operating_system", src.os());
        deviceInfo.addProperty("sdk_version", src.sdkVersion());
        deviceInfo.addProperty("type", src.type());
        return deviceInfo;
    }

    /**
     * Builds Json containing specific information for the used device.
     *
     * @return {@link JsonElement} information containing specific information for the used device.
     */
    public final JsonElement buildDeviceSpecs(final License src) {
        final JsonObject deviceSpecs = new JsonObject();
        // These keys are camelCase while the enclosing objects use snake_case. Renaming any key
        // changes the serialized output.
        deviceSpecs.addProperty("androidRelease", src.androidRelease());
        deviceSpecs.addProperty("apiLevel", src.apiLevel());
        deviceSpecs.addProperty("autofocusSupported", src.autofocusSupported());
        deviceSpecs.addProperty("cameraHasFlash", src.cameraHasFlash());
        deviceSpecs.addProperty("cpuPowerIndex", src.cpuPowerIndex());
        deviceSpecs.addProperty("deviceModel", src.deviceModel());
        deviceSpecs.addProperty("deviceName", src.deviceName());
        deviceSpecs.addProperty("manufacturer", src.manufacturer());
        deviceSpecs.addProperty("maxCPUFrequency", src.maxCPUFrequency());
        deviceSpecs.addProperty("numberOfCores", src.numberOfCores());
        deviceSpecs.addProperty("processorABI", src.processorABI());
        deviceSpecs.addProperty("screenHeight", src.screenHeight());
        deviceSpecs.addProperty("screenWidth", src.screenWidth());
        return deviceSpecs;
    }
}
