/*
 * Common envelope of code, message and data used by the endpoints and Feign calls. success sets
 * code 200 and attaches the data. error sets code 500 with the message and leaves data null.
 */
package com.eltavel.sdk.util;

import lombok.Data;

/**
 * 统一返回结果，code 为 "200" 表示成功
 */
@Data
public class ResponseData {

    private String code;

    private String msg;

    private Object data;

    public static ResponseData success(Object data) {
        ResponseData responseData = new ResponseData();
        responseData.setCode("200");
        responseData.setMsg("success");
        responseData.setData(data);
        return responseData;
    }

    public static ResponseData error(String msg) {
        ResponseData responseData = new ResponseData();
        responseData.setCode("500");
        responseData.setMsg(msg);
        return responseData;
    }
}
