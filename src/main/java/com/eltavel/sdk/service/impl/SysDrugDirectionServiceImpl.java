/*
 * Implements the drug direction service over SysDrugDirectionMapper. One method runs five
 * independent list queries and packs them into a GetItemListVo. The other loads pharmacy rows for
 * a time range and collects the drugsId of rows with an empty thirdCode. It fetches drug info for
 * those ids and fills each missing thirdCode from a drugId-to-thirdCode map.
 */
package com.eltavel.sdk.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.eltavel.sdk.entity.system.CentralizedMiningDrugVo;
import com.eltavel.sdk.entity.system.CentralizedMiningThreeInDrugVo;
import com.eltavel.sdk.entity.system.DrugInfoVo;
import com.eltavel.sdk.entity.system.GetItemListVo;
import com.eltavel.sdk.entity.system.GetPharmacyListDto;
import com.eltavel.sdk.entity.system.OutpatientVisitTypeVo;
import com.eltavel.sdk.entity.system.SysDrugDirectionEntity;
import com.eltavel.sdk.entity.system.SysDrugInfoVo;
import com.eltavel.sdk.entity.system.SysDrugPharmacyVo;
import com.eltavel.sdk.entity.system.TreatmentItemVo;
import com.eltavel.sdk.mapper.sys.SysDrugDirectionMapper;
import com.eltavel.sdk.service.SysDrugDirectionService;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class SysDrugDirectionServiceImpl extends ServiceImpl<SysDrugDirectionMapper, SysDrugDirectionEntity> implements SysDrugDirectionService {
    private Logger logger = LoggerFactory.getLogger(SysDrugDirectionServiceImpl.class);

    /**
     * All queries here go through this field rather than the baseMapper inherited from
     * ServiceImpl.
     */
    @Resource
    private SysDrugDirectionMapper sysDrugDirectionMapper;

    /**
     * 获取视频问诊所需的项目列表
     */
    @Override
    public GetItemListVo selectVideoItemList() {
        // The five queries share no parameters, so their order does not change the result.
        List<OutpatientVisitTypeVo> outpatientVisitTypeVoList = sysDrugDirectionMapper.selectOutpatientVisitList();
        List<CentralizedMiningDrugVo> centralizedMiningDrugVoList = sysDrugDirectionMapper.selectCentralizedMiningDrugList();
        List<CentralizedMiningThreeInDrugVo> centralizedMiningThreeInDrugVoList = sysDrugDirectionMapper.selectCentralizedMiningThreeInDrugList();
        List<DrugInfoVo> drugInfoVoList = sysDrugDirectionMapper.selectDrugInfoList();
        List<TreatmentItemVo> treatmentItemVoList = sysDrugDirectionMapper.selectTreatmentList();
        GetItemListVo getItemListVo = new GetItemListVo();
        getItemListVo.setOutpatientVisitTypeVoList(outpatientVisitTypeVoList);
        getItemListVo.setCentralizedMiningDrugVoList(centralizedMiningDrugVoList);
        getItemListVo.setCentralizedMiningThreeInDrugVoList(centralizedMiningThreeInDrugVoList);
        getItemListVo.setDrugInfoVoList(drugInfoVoList);
        getItemListVo.setTreatmentItemVoList(treatmentItemVoList);
        return getItemListVo;
    }

    @Override
    public List<SysDrugPharmacyVo> getDrugPharmacyList(GetPharmacyListDto getPharmacyListDto) {
        String startTime = getPharmacyListDto.getStartTime();
        String endTime = getPharmacyListDto.getEndTime();
        List<SysDrugPharmacyVo> list = sysDrugDirectionMapper.getDrugPharmacyList(startTime,endTime);
        // Only rows whose thirdCode is null or empty contribute ids. Duplicate ids are kept, and
        // the list is empty when every row already has a code.
        List<String> drugIds = list.stream().filter(e -> {
            return StrUtil.isEmpty(e.getThirdCode());
        }).map(SysDrugPharmacyVo::getDrugsId).collect(Collectors.toList());
        List<SysDrugInfoVo> drugInfoList = sysDrugDirectionMapper.selectDrugList(drugIds);
        // Null codes are dropped because Collectors.toMap rejects null values; it still throws
        // IllegalStateException if two results share a drugId.
        Map<String, String> drugInfoMap = drugInfoList.stream().filter(e -> {
            return e.getThirdCode() != null;
        }).collect(Collectors.toMap(SysDrugInfoVo::getDrugId, SysDrugInfoVo::getThirdCode));
        list.forEach(e -> {
            // For example, row A (empty code, id 7) and row B (code X), with info mapping 7 to Y,
            // end as A=Y and B=X. An unmatched id leaves null.
            if (StrUtil.isEmpty(e.getThirdCode())) {
                e.setThirdCode(drugInfoMap.get(e.getDrugsId()));
            }
        });
        // Returns the mapper's own list, updated in place.
        return list;
    }
}
