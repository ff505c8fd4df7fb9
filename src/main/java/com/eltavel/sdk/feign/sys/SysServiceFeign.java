package com.eltavel.sdk.feign.sys;

import com.eltavel.sdk.entity.drug.DrugPharmacyStorageDto;
import com.eltavel.sdk.util.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 系统服务
 */
@FeignClient(name = "sys-service", url = "${sys-service.url}")
public interface SysServiceFeign {

    /**
     * 药房查询，size 为 -1 时不分页，data 为 {total, records}
     */
    @PostMapping("/drugPharmacyStorage/withoutSelectPage")
    ResponseData withoutSelectPage(@RequestBody DrugPharmacyStorageDto drugPharmacyStorageDto);
}
