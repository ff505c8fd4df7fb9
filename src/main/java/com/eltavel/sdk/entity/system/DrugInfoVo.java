/*
 * A type-4 directory row as id, name and price for the item list.
 */
package com.eltavel.sdk.entity.system;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 常用药品
 */
@Data
public class DrugInfoVo {

    private Long id;

    private String name;

    private BigDecimal price;
}
