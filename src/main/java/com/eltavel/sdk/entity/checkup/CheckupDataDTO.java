/*
 * Holds one checkup as sent to and read from the outpatient service. The sfz and ecg12 data fields
 * carry images in and file URLs once saved, and znglPdf holds a PDF URL.
 */
package com.eltavel.sdk.entity.checkup;

import lombok.Data;

/**
 * 一次体检的测量数据，图片 data 上传后换为文件地址
 */
@Data
public class CheckupDataDTO {

    private SfzDTO sfz;

    private Ecg12DTO ecg12;

    private String znglPdf;

    @Data
    public static class SfzDTO {

        private String idnumber;

        private String name;

        private String sex;

        private String age;

        private String data;
    }

    @Data
    public static class Ecg12DTO {

        private String data;
    }
}
