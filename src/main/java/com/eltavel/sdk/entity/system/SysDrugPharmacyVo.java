/*
 * One stock record. Its thirdCode may come back filled from the drug directory when the record's
 * own code is empty.
 */
package com.eltavel.sdk.entity.system;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 药房出入库及盘点记录
 */
@Data
public class SysDrugPharmacyVo {

    private String drugsId;

    private String thirdCode;

    private BigDecimal num;

    private Integer type;

    private String createTime;
}
