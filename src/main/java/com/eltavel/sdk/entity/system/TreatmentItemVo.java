/*
 * Value object holding a treatment item's id, name and price; Lombok's @Data generates its
 * getters, setters, equals, hashCode and toString.
 */
package com.eltavel.sdk.entity.system;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 诊疗项目
 */
@Data
public class TreatmentItemVo {

    private Long id;

    private String name;

    /**
     * BigDecimal keeps the price as an exact decimal amount.
     */
    private BigDecimal price;
}
