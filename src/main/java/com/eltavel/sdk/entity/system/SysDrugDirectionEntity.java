/*
 * Row of sys_drug_direction, mapped by MyBatis-Plus. Its type decides which of the five item lists
 * the row joins, and its thirdCode fills pharmacy records whose own code is empty.
 */
package com.eltavel.sdk.entity.system;

import com.baomidou.mybatisplus.annotation.TableName;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 药品目录，type：1 门诊类型，2 集中采购药品，3 门诊三大处集中采购药品，4 常用药品，5 诊疗项目
 */
@Data
@TableName("sys_drug_direction")
public class SysDrugDirectionEntity {

    private Long id;

    private Integer type;

    private String name;

    private BigDecimal price;

    private String thirdCode;
}
