/*
 * Registration record keyed by id. Posting it again with an existing id replaces it, as the tests
 * expect.
 */
package com.eltavel.sdk.entity.checkup;

import lombok.Data;

/**
 * 体检登记表
 */
@Data
public class CheckupRegForm {

    private Long id;

    private String idCardNumber;

    private String name;
}
