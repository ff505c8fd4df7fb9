/*
 * A type-1 directory row as id, name and price for the item list.
 */
package com.eltavel.sdk.entity.system;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 门诊类型
 */
@Data
public class OutpatientVisitTypeVo {

    private Long id;

    private String name;

    private BigDecimal price;
}
