/*
 * Takes checkup measurement data from clients and forwards it through OutpatientServiceFeign,
 * alongside thin pass-through endpoints for querying and registration. Before a save is forwarded,
 * the base64 images for the ID card and the 12-lead ECG are decoded and uploaded through
 * MinioUtil. Each image is then replaced in the request object by the "url" of its upload result,
 * so the downstream service gets links, not image data. A PDF is built next: a PatientRecordDto
 * made from the ID card block is posted to patient-record.url, the response body is uploaded, and
 * its URL is set as znglPdf. Every endpoint turns exceptions into ResponseData.error with the
 * message appended.
 */
package com.eltavel.sdk.controller.checkup;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.sdk.config.minio.MinioUtil;
import com.eltavel.sdk.entity.checkup.CheckupDataDTO;
import com.eltavel.sdk.entity.checkup.CheckupRegForm;
import com.eltavel.sdk.entity.checkup.PatientRecordDto;
import com.eltavel.sdk.feign.sys.OutpatientServiceFeign;
import com.eltavel.sdk.util.ResponseData;

import io.swagger.annotations.ApiOperation;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Date;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 体检相关服务
 * </p>
 */
@RestController
@RequestMapping("/checkup")
public class CheckupMainController {

    private static final Logger log = LoggerFactory.getLogger(CheckupMainController.class);

    @Resource
    private OutpatientServiceFeign outpatientServiceFeign;
    /**
     * SFZ
     */
    private static final String SFZ_FORMAT = "bmp";

    /**
     * ECG
     */
    private static final String ECG_FORMAT = "bmp";

    /**
     * ECG12
     */
    private static final String ECG12_FORMAT = "jpg";

    /**
     * BMD
     */
    private static final String BMD_FORMAT = "png";

    @Resource
    private MinioUtil minioUtil;

    /**
     * Injected from the patient-record.url property with no default, so the bean cannot be created
     * if the property is missing; savePdfData posts to it and treats the response body as PDF
     * bytes.
     */
    @Value("${patient-record.url}")
    private String patientRecordUrl;

    @PostMapping("/saveAllMeasurementData")
    @ApiOperation("保存所有测量数据")
    public ResponseData saveAllMeasurementData(@RequestBody CheckupDataDTO param) {
        // The outer catch turns every failure here, including validation and downstream errors,
        // into an error response, so the method never throws to the web layer.
        try {
            log.info("体检入参：{}", JSONObject.toJSONString(param));
            CheckupDataDTO.SfzDTO sfz = param.getSfz();
            // Validation runs before any upload: a missing sfz block or a blank ID number stops
            // the request, and the message becomes the error text.
            if (param.getSfz() == null || StrUtil.isBlank(sfz.getIdnumber())){
                throw new RuntimeException("身份证号不能为空");
            }
            // The base64 data is overwritten in place with the stored file's URL; when it is
            // blank, the field is forwarded unchanged.
            if (StrUtil.isNotBlank(sfz.getData())) {
                MultipartFile multipartFile = base64ToMultipart(sfz.getData(), "sfz_" + System.currentTimeMillis() + "." + SFZ_FORMAT, "image/bmp");
                cn.hutool.json.JSONObject uploadResult = minioUtil.upload(multipartFile);
                String fileUrl = uploadResult.getStr("url");
                param.getSfz().setData(fileUrl);
            }
            // Unlike sfz, the ecg12 block is optional, and a null block skips the upload.
            if (param.getEcg12() != null && StrUtil.isNotBlank(param.getEcg12().getData())) {
                MultipartFile multipartFile = base64ToMultipart(param.getEcg12().getData(), "ecg12_" + System.currentTimeMillis() + "." + ECG12_FORMAT, "image/jpeg");
                cn.hutool.json.JSONObject uploadResult = minioUtil.upload(multipartFile);
                String fileUrl = uploadResult.getStr("url");
                param.getEcg12().setData(fileUrl);
            }

            // A failed PDF must not block the save: any exception is only logged, and znglPdf is
            // sent as an empty string.
            String pdfUrl = "";
            try {
                pdfUrl = savePdfData(param);
            }catch (Exception e){
                log.error("{}生成智能管理pdf失败{}",param.getSfz().getName(),e.getMessage());
            }
            param.setZnglPdf(pdfUrl);

            // By this point param carries upload URLs instead of base64 payloads.
            ResponseData responseData = outpatientServiceFeign.saveAllMeasurementData(param);

            // The code is compared as a string, so any value other than "200", including null,
            // becomes an exception that the outer catch reports with the downstream message.
            if (!"200".equals(responseData.getCode())) {
                log.info("体检错误出参:{}", responseData.getMsg());
                throw new RuntimeException(responseData.getMsg());
            }
            log.info("体检回参：{}", responseData.getData());
            return responseData;
        } catch (Exception ex) {
            return ResponseData.error("体检新增失败：" + ex.getMessage());
        }
    }

    /**
     * The downstream result is wrapped in a new success response, while insertCheckupRegForm and
     * findOneByIdCardNumber return the downstream response as is.
     */
    @GetMapping("/queryCheckupAllInfo")
    @ApiOperation("查询所有测量数据明细")
    public ResponseData queryCheckupAllInfo(Long id) {
        try {
            return ResponseData.success(outpatientServiceFeign.queryCheckupAllInfo(id));
        } catch (Exception ex) {
            return ResponseData.error("查询失败：" + ex.getMessage());
        }
    }

    @PostMapping("/insertCheckupRegForm")
    @ApiOperation("新增或修改智康养老中心体检登记表")
    public ResponseData insertCheckupRegForm(@RequestBody CheckupRegForm param) {
        try {
            return outpatientServiceFeign.insertCheckupRegForm(param);
        } catch (Exception ex) {
            return ResponseData.error("查询失败：" + ex.getMessage());
        }
    }

    @GetMapping("/CheckupMainRecord")
    @ApiOperation("查询健康记录")
    public ResponseData CheckupMainRecord(String idCard) {
        try {
            return ResponseData.success(outpatientServiceFeign.CheckupMainRecord(idCard));
        } catch (Exception ex) {
            return ResponseData.error("查询失败：" + ex.getMessage());
        }
    }

    @GetMapping("/findOneByIdCardNumber")
    @ApiOperation("根据证件号查询单条数据")
    public ResponseData findOneByIdCardNumber(String idCardNumber) {
        try {
            return outpatientServiceFeign.findOneByIdCardNumber(idCardNumber);
        } catch (Exception ex) {
            return ResponseData.error("查询失败：" + ex.getMessage());
        }
    }

    /**
     * Expects base64 whose decoded text may look like "data:image/bmp;base64,AAAA". The text after
     * the first comma, or the whole text when there is no comma, is decoded again with the MIME
     * decoder to get the image bytes. Any failure becomes a RuntimeException.
     */
    public static MultipartFile base64ToMultipart(String base64Str,String fileName,String contentType){
        try {
            byte[] decode = Base64.getDecoder().decode(base64Str);
            // Bytes are turned into text with the platform default charset.
            String s = new String(decode);
            // split(",")[1] keeps only the part between the first and second comma.
            String base64Data = s.contains(",") ? s.split(",")[1] : s;
            byte[] bytes = Base64.getMimeDecoder().decode(base64Data);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
            return new MockMultipartFile(fileName, fileName, contentType, inputStream);
        }catch (Exception e){
            throw new RuntimeException("base64 转 MultipartFile 失败" + e.getMessage());
        }
    }

    /**
     * Called only from saveAllMeasurementData, after the uploads, and it needs a non-null sfz
     * block. Any exception thrown here is caught and logged by the caller.
     */
    public String savePdfData(CheckupDataDTO inParam){
        String idnumber = inParam.getSfz().getIdnumber();
        String birthday = "";
        // The birthday comes from characters 6 to 13 of the ID number, so "XXXXXX19500101XXXX"
        // gives "1950-01-01". A number shorter than 14 characters throws
        // StringIndexOutOfBoundsException, so no PDF is made.
        if(StrUtil.isNotBlank(idnumber)){
            String birth = idnumber.substring(6, 14);
            birthday = birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6, 8);
        }
        PatientRecordDto patientRecordDto = new PatientRecordDto();
        patientRecordDto.setName(inParam.getSfz().getName());
        patientRecordDto.setName1(inParam.getSfz().getName());
        patientRecordDto.setAge(inParam.getSfz().getAge());
        patientRecordDto.setBirthday(birthday);
        // All three dates are today, in yyyy-MM-dd format.
        patientRecordDto.setCreate_time(DateUtil.formatDate(new Date()));
        patientRecordDto.setCreate_time1(DateUtil.formatDate(new Date()));
        patientRecordDto.setDiagnosisTime(DateUtil.formatDate(new Date()));
        // From here on the fields are fixed values that do not depend on the input, except sex and
        // sex_name.
        patientRecordDto.setFamc2("胰岛素治疗");
        patientRecordDto.setJcjy2("应监测空腹血糖，当怀疑有低血糖时，应随时加测血糖；如使用预混胰岛素治疗，应加测晚餐前血糖");
        patientRecordDto.setJstnbjkjy("1");
        patientRecordDto.setKfjtyzl("1");
        patientRecordDto.setNxgbb("0");
        patientRecordDto.setSex(inParam.getSfz().getSex());
        // Only "男" maps to "先生"; any other value, including null, gets "女士".
        patientRecordDto.setSex_name("男".equals(inParam.getSfz().getSex()) ? "先生" : "女士");
        patientRecordDto.setSmoke("1");
        patientRecordDto.setSthdsp("1");
        patientRecordDto.setTnbsb("1");
        patientRecordDto.setTnbyb("1");
        patientRecordDto.setTnbzb("1");
        patientRecordDto.setTnbzwsjbb("1");
        patientRecordDto.setTnbzwxgbb("1");
        patientRecordDto.setType("2");
        patientRecordDto.setXxgbb("2");
        patientRecordDto.setYdszl("1");
        patientRecordDto.setYdxg("1");
        patientRecordDto.setYj("1");
        patientRecordDto.setYyjsjnbjkgl("1");
        String jsonBody = JSONObject.toJSONString(patientRecordDto);
        log.info("生成智能管理pdf入参：{}",JSONObject.toJSONString(patientRecordDto));
        HttpResponse response = HttpRequest.post(patientRecordUrl)
                .body(jsonBody)
                .header("Content-Type", "application/json")
                .execute();
        byte[] pdfBytes = response.bodyBytes();
        try {
            // The part name is "file", and the timestamped file name gives uploads made at
            // different times distinct names.
            MultipartFile multipartFile = new MockMultipartFile("file", "zngl_" + System.currentTimeMillis() + ".pdf", "application/pdf", new ByteArrayInputStream(pdfBytes));
            cn.hutool.json.JSONObject uploadResult = minioUtil.upload(multipartFile);
            return uploadResult.getStr("url");
        } catch (IOException e) {
            // An IOException from building or uploading the file is rethrown unchecked, so the
            // caller's catch handles it.
            throw new RuntimeException(e);
        }
    }
}
