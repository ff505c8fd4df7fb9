/*
 * Start and end time strings that bound which pharmacy stock records are listed.
 */
package com.eltavel.sdk.entity.system;

import lombok.Data;

@Data
public class GetPharmacyListDto {

    private String startTime;

    private String endTime;
}
