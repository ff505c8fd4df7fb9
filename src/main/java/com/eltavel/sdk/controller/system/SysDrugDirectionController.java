/*
 * Serves drug-directory queries over POST, each handing off to SysDrugDirectionService and
 * wrapping its result in ResponseData.success. @DS("mysql") sends each call's database access to
 * the datasource named mysql.
 */
package com.eltavel.sdk.controller.system;

import com.baomidou.dynamic.datasource.annotation.DS;
import com.eltavel.sdk.entity.system.GetPharmacyListDto;
import com.eltavel.sdk.service.SysDrugDirectionService;
import com.eltavel.sdk.util.ResponseData;

import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 药品目录控制层
 */
@RestController
@RequestMapping("/drugDirection")
public class SysDrugDirectionController {
    /**
     * 服务对象
     */
    @Autowired
    private SysDrugDirectionService sysDrugDirectionService;

    /**
     * 获取大屏项目目录
     *
     * @return 大屏项目目录
     */
    @ApiOperation("获取大屏项目目录")
    @PostMapping("/selectVideoItemList")
    @DS("mysql")
    public ResponseData selectVideoItemList() {
        // Takes no request body; the service result is returned wrapped, with no exception
        // handling, so failures reach the framework's error handling.
        return ResponseData.success(this.sysDrugDirectionService.selectVideoItemList());
    }

    @ApiOperation("获取药品出入库信息（涵盖盘点数据）")
    @PostMapping("/getDrugPharmacyList")
    @DS("mysql")
    public ResponseData getDrugPharmacyList(@RequestBody GetPharmacyListDto dto) {
        // The request body DTO goes to the service unchanged, and the result includes stock-taking
        // data as well as stock movements.
        return ResponseData.success(sysDrugDirectionService.getDrugPharmacyList(dto));
    }
}
