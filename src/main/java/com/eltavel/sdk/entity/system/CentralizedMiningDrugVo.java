/*
 * One type-2 drug directory row, reduced to id, name and price for the item list.
 */
package com.eltavel.sdk.entity.system;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 集中采购药品
 */
@Data
public class CentralizedMiningDrugVo {

    private Long id;

    private String name;

    private BigDecimal price;
}
