/*
 * Declares data access for SysDrugDirectionEntity: CRUD inherited from MyBatis-Plus BaseMapper,
 * plus parameterless list queries that each return one view-object list, a drug lookup by a list
 * of ids, and a pharmacy query bounded by two time strings.
 */
package com.eltavel.sdk.mapper.sys;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.eltavel.sdk.entity.system.CentralizedMiningDrugVo;
import com.eltavel.sdk.entity.system.CentralizedMiningThreeInDrugVo;
import com.eltavel.sdk.entity.system.DrugInfoVo;
import com.eltavel.sdk.entity.system.OutpatientVisitTypeVo;
import com.eltavel.sdk.entity.system.SysDrugDirectionEntity;
import com.eltavel.sdk.entity.system.SysDrugInfoVo;
import com.eltavel.sdk.entity.system.SysDrugPharmacyVo;
import com.eltavel.sdk.entity.system.TreatmentItemVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface SysDrugDirectionMapper extends BaseMapper<SysDrugDirectionEntity> {

    /**
     * 获取诊疗项目列表
     */
    List<TreatmentItemVo> selectTreatmentList();

    /**
     * 获取常用药品列表
     */
    List<DrugInfoVo> selectDrugInfoList();

    /**
     * 获取门诊三大处集中采购药品目录列表
     */
    List<CentralizedMiningThreeInDrugVo> selectCentralizedMiningThreeInDrugList();

    /**
     * 获取集中采购药品目录
     */
    List<CentralizedMiningDrugVo> selectCentralizedMiningDrugList();

    /**
     * 获取门诊类型列表
     */
    List<OutpatientVisitTypeVo> selectOutpatientVisitList();

    /**
     * 查询im药品
     */
    List<SysDrugInfoVo> selectDrugList(@Param("drugIds") List<String> drugIds);

    /**
     * Both bounds are plain strings bound under the names startTime and endTime;
     * SysDrugDirectionServiceImpl passes them straight from the request DTO with no parsing or
     * null check.
     */
    List<SysDrugPharmacyVo> getDrugPharmacyList(@Param("startTime") String startTime, @Param("endTime") String endTime);
}
