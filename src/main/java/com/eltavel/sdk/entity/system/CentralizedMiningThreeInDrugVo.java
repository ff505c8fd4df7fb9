/*
 * One type-3 drug directory row, cut down to id, name and price for the item list.
 */
package com.eltavel.sdk.entity.system;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 门诊三大处集中采购药品
 */
@Data
public class CentralizedMiningThreeInDrugVo {

    private Long id;

    private String name;

    private BigDecimal price;
}
