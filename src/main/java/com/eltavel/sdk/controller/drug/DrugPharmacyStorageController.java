/*
 * Exposes two POST endpoints under /drugPharmacyStorage that take the pharmacy query as a JSON
 * body. Each passes the query unchanged to the pharmacy service and returns that service's
 * ResponseData as it is: one lists pharmacies, the other finds them from the caller's longitude
 * and latitude.
 */
package com.eltavel.sdk.controller.drug;

import com.eltavel.sdk.entity.drug.DrugPharmacyStorageDto;
import com.eltavel.sdk.service.DrugPharmacyStorageService;
import com.eltavel.sdk.util.ResponseData;

import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 药房控制层
 */
@RestController
@RequestMapping("/drugPharmacyStorage")
public class DrugPharmacyStorageController {

    @Autowired
    private DrugPharmacyStorageService drugPharmacyStorageService;

    @ApiOperation("查询全部药房")
    @PostMapping("/sysDrugStorageSelect")
    public ResponseData sysDrugStorageSelect(@RequestBody DrugPharmacyStorageDto dto) {
        return drugPharmacyStorageService.sysDrugStorageSelect(dto);
    }

    @ApiOperation("根据经纬度查询所在区域药房")
    @PostMapping("/sysDrugStorageSelectByAddr")
    public ResponseData sysDrugStorageSelectByAddr(@RequestBody DrugPharmacyStorageDto dto) {
        // The service turns the coordinates into an area and falls back to all online pharmacies
        // when that area has none. The tests expect the same fallback for empty or null
        // coordinates.
        return drugPharmacyStorageService.sysDrugStorageSelectByAddr(dto);
    }
}
