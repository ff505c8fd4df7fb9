/*
 * Reverse-geocodes with one blocking GET to the configured URL and parses the response body with
 * fastjson.
 */
package com.eltavel.sdk.service.impl;

import cn.hutool.http.HttpRequest;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.sdk.service.GeoCodingService;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class GeoCodingServiceImpl implements GeoCodingService {

    @Value("${geocoding.url}")
    private String url;

    @Value("${geocoding.ak}")
    private String ak;

    @Override
    public JSONObject getAddress(String longitude, String latitude) {
        // The location is sent latitude first, so the caller's longitude/latitude order is swapped
        // here. For example, 120.1 and 30.25 are sent as 30.25,120.1.
        String body = HttpRequest.get(url)
                .form("location", latitude + "," + longitude)
                .form("output", "json")
                .form("ak", ak)
                .execute().body();
        return JSONObject.parseObject(body);
    }
}
