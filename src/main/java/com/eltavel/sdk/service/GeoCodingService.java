/*
 * Turns a longitude and latitude into the parsed JSON of a reverse-geocoding call.
 */
package com.eltavel.sdk.service;

import com.alibaba.fastjson.JSONObject;

public interface GeoCodingService {

    /**
     * 逆地理编码：经纬度转地址，返回 result.addressComponent.{province, city, district}
     */
    JSONObject getAddress(String longitude, String latitude);
}
