/*
 * Request body for the patient-record PDF call. Every field is a String, so dates and ages arrive
 * already formatted.
 */
package com.eltavel.sdk.entity.checkup;

import lombok.Data;

/**
 * 生成智能管理pdf的患者档案入参
 */
@Data
public class PatientRecordDto {
    private String name;
    private String name1;
    private String age;
    private String birthday;
    private String sex;
    /**
     * Snake-case names such as sex_name and create_time keep that spelling as JSON keys, because
     * Jackson derives them from the Lombok getters. Renaming these fields changes the wire format.
     */
    private String sex_name;
    private String create_time;
    private String create_time1;
    private String diagnosisTime;
    private String type;
    private String famc2;
    private String jcjy2;
    private String jstnbjkjy;
    private String kfjtyzl;
    private String nxgbb;
    private String smoke;
    private String sthdsp;
    private String tnbsb;
    private String tnbyb;
    private String tnbzb;
    private String tnbzwsjbb;
    private String tnbzwxgbb;
    private String xxgbb;
    private String ydszl;
    private String ydxg;
    private String yj;
    private String yyjsjnbjkgl;
}
