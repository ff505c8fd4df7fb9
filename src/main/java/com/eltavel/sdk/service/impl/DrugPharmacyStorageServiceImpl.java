/*
 * Queries pharmacy storage records through the remote SysServiceFeign. A plain query forces size
 * -1 and forwards the DTO. A location query reverse-geocodes the longitude and latitude into a
 * province-city-district key and queries by that key. If the remote total is 0, it falls back to a
 * fresh query for records with onLine "1". Without both coordinates, it queries onLine records
 * directly, also with size -1.
 */
package com.eltavel.sdk.service.impl;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.sdk.entity.drug.DrugPharmacyStorageDto;
import com.eltavel.sdk.feign.sys.SysServiceFeign;
import com.eltavel.sdk.service.DrugPharmacyStorageService;
import com.eltavel.sdk.service.GeoCodingService;
import com.eltavel.sdk.util.JsonUtils;
import com.eltavel.sdk.util.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DrugPharmacyStorageServiceImpl implements DrugPharmacyStorageService {

    private static final Logger LOGGER = LoggerFactory.getLogger(DrugPharmacyStorageServiceImpl.class);

    @Autowired
    private SysServiceFeign sysServiceFeign;

    @Autowired
    private GeoCodingService geoCodingService;

    @Override
    public ResponseData sysDrugStorageSelect(DrugPharmacyStorageDto drugPharmacyStorageDto) {
        // Overwrites any caller-supplied size with -1; the caller's DTO is changed in place.
        drugPharmacyStorageDto.setSize(-1);
        return sysServiceFeign.withoutSelectPage(drugPharmacyStorageDto);
    }

    @Override
    public ResponseData sysDrugStorageSelectByAddr(DrugPharmacyStorageDto drugPharmacyStorageDto) {

        ResponseData responseData;
        String longitude = drugPharmacyStorageDto.getLongitude();
        String latitude = drugPharmacyStorageDto.getLatitude();
        // Both coordinates must be non-empty; if either is missing, the else branch ignores
        // location entirely.
        if (StrUtil.isNotEmpty(longitude) && StrUtil.isNotEmpty(latitude)) {
            /**
             * 根据经纬度获取对应地址
             */
            JSONObject address = geoCodingService.getAddress(longitude, latitude);
            JSONObject json = JsonUtils.create(address).getObjectValue("result").getObjectValue("addressComponent").toJsonObject().getJson();
            // String.valueOf turns a missing key into the text "null", so the key can read
            // province-null-district instead of failing.
            String province = String.valueOf(json.get("province"));
            String city = String.valueOf(json.get("city"));
            String district = String.valueOf(json.get("district"));

            drugPharmacyStorageDto.setAddrIdent(province+"-"+city+"-"+district);
            // In this branch the caller's size and onLine are forwarded unchanged, unlike the else
            // branch.
            responseData = sysServiceFeign.withoutSelectPage(drugPharmacyStorageDto);
            JSONObject data = (JSONObject) JSONObject.toJSON(responseData.getData());
            if ("0".equals(String.valueOf(data.get("total")))) {
                //该区域不存在药房地址
                DrugPharmacyStorageDto dtoAll = new DrugPharmacyStorageDto();
                dtoAll.setOnLine("1");
                responseData = sysServiceFeign.withoutSelectPage(dtoAll);
            }
        } else {
            drugPharmacyStorageDto.setOnLine("1");
            drugPharmacyStorageDto.setSize(-1);
            responseData = sysServiceFeign.withoutSelectPage(drugPharmacyStorageDto);
        }
        return responseData;
    }
}
