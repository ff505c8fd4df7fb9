/*
 * Declarative client for the outpatient service at the configured URL, built by Spring Cloud
 * OpenFeign at startup. Each method maps to one /checkup endpoint. Saves, registrations and the
 * lookup by ID card number expect the common ResponseData envelope. queryCheckupAllInfo and
 * CheckupMainRecord instead decode the body directly into CheckupDataDTO, so no code or msg
 * wrapper is expected there.
 */
package com.eltavel.sdk.feign.sys;

import com.eltavel.sdk.entity.checkup.CheckupDataDTO;
import com.eltavel.sdk.entity.checkup.CheckupRegForm;
import com.eltavel.sdk.util.ResponseData;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 门诊服务
 */
@FeignClient(name = "outpatient-service", url = "${outpatient-service.url}")
public interface OutpatientServiceFeign {

    @PostMapping("/checkup/saveAllMeasurementData")
    ResponseData saveAllMeasurementData(@RequestBody CheckupDataDTO param);

    @GetMapping("/checkup/queryCheckupAllInfo")
    CheckupDataDTO queryCheckupAllInfo(@RequestParam("id") Long id);

    @PostMapping("/checkup/insertCheckupRegForm")
    ResponseData insertCheckupRegForm(@RequestBody CheckupRegForm param);

    @GetMapping("/checkup/CheckupMainRecord")
    List<CheckupDataDTO> CheckupMainRecord(@RequestParam("idCard") String idCard);

    @GetMapping("/checkup/findOneByIdCardNumber")
    ResponseData findOneByIdCardNumber(@RequestParam("idCardNumber") String idCardNumber);
}
