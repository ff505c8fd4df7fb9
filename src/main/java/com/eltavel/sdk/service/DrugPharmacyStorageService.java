/*
 * Contract for the two pharmacy lookups: a full list without paging, and a list for the area that
 * contains the given coordinates.
 */
package com.eltavel.sdk.service;

import com.eltavel.sdk.entity.drug.DrugPharmacyStorageDto;
import com.eltavel.sdk.util.ResponseData;

public interface DrugPharmacyStorageService {

    /**
     * 查询全部药房，不分页
     */
    ResponseData sysDrugStorageSelect(DrugPharmacyStorageDto drugPharmacyStorageDto);

    /**
     * 查询经纬度所在区域的药房，区域内没有时查询全部在线药房
     */
    ResponseData sysDrugStorageSelectByAddr(DrugPharmacyStorageDto drugPharmacyStorageDto);
}
