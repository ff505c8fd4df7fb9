/*
 * Extends MyBatis-Plus IService for SysDrugDirectionEntity with two reads: one bundles several
 * catalog lists into a single GetItemListVo, and the other returns pharmacy rows for a time window
 * given in a DTO.
 */
package com.eltavel.sdk.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.eltavel.sdk.entity.system.GetItemListVo;
import com.eltavel.sdk.entity.system.GetPharmacyListDto;
import com.eltavel.sdk.entity.system.SysDrugDirectionEntity;
import com.eltavel.sdk.entity.system.SysDrugPharmacyVo;

import java.util.List;

public interface SysDrugDirectionService extends IService<SysDrugDirectionEntity> {

    /**
     * 获取视频问诊所需的项目列表
     */
    GetItemListVo selectVideoItemList();

    List<SysDrugPharmacyVo> getDrugPharmacyList(GetPharmacyListDto getPharmacyListDto);
}
