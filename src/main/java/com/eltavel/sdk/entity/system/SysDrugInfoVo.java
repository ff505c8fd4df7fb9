/*
 * Pairs a drug id with its thirdCode value, both kept as strings.
 */
package com.eltavel.sdk.entity.system;

import lombok.Data;

@Data
public class SysDrugInfoVo {

    private String drugId;

    private String thirdCode;
}
