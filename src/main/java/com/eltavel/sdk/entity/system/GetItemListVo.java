/*
 * Response of the video-consultation item list. It holds one list per drug directory type, 1 to 5
 * in field order, and each list keeps only id, name and price.
 */
package com.eltavel.sdk.entity.system;

import java.util.List;

import lombok.Data;

/**
 * 视频问诊项目列表
 */
@Data
public class GetItemListVo {

    private List<OutpatientVisitTypeVo> outpatientVisitTypeVoList;

    private List<CentralizedMiningDrugVo> centralizedMiningDrugVoList;

    private List<CentralizedMiningThreeInDrugVo> centralizedMiningThreeInDrugVoList;

    private List<DrugInfoVo> drugInfoVoList;

    private List<TreatmentItemVo> treatmentItemVoList;
}
