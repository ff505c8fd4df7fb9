/*
 * Pharmacy query body holding coordinates, an area string, an online filter and a page size, where
 * -1 disables paging downstream.
 */
package com.eltavel.sdk.entity.drug;

import lombok.Data;

/**
 * 药房查询条件，addrIdent 为 省-市-区
 */
@Data
public class DrugPharmacyStorageDto {

    private String longitude;

    private String latitude;

    private String addrIdent;

    private String onLine;

    private Integer size;
}
