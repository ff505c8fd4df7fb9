/*
 * Runs the checkup endpoints end to end through MockMvc against separately started outpatient,
 * patient-record and S3-compatible services. It checks what lands in the bucket directory on disk.
 * Each test uses its own ID card number, and answers are read with JsonPath helpers that turn any
 * JSON value into text.
 */
package com.eltavel.sdk.controller.checkup;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;

// 需要 stubs/start.sh 启动的门诊服务、患者档案服务与 s3proxy（桶目录 stubs/target/s3/sdk）
@SpringBootTest
@AutoConfigureMockMvc
class CheckupMainControllerTest {

    /**
     * Uploaded objects are read directly from this directory to confirm their contents.
     */
    private static final File BUCKET = new File("stubs/target/s3/sdk");

    @Autowired
    private MockMvc mockMvc;

    /**
     * Fourteen fixed characters plus the current millis mod 10000, zero-padded, give an
     * 18-character number; millis ending in 0042 give ...0042. Because the outside services keep
     * their data between runs, a fresh number makes it unlikely that lookups by ID card meet
     * records left by earlier runs.
     */
    private final String idCard = String.format("33010619900101%04d", System.currentTimeMillis() % 10000);

    /**
     * Decodes the body as UTF-8 so that the Chinese error messages compare correctly.
     */
    private String body(RequestBuilder request) throws Exception {
        return mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    private static String read(String body, String path) {
        // The cast to Object makes String.valueOf(Object) apply, so ids become decimal text and
        // null becomes "null". Left generic, the call could bind to the char[] overload and fail
        // at runtime.
        return String.valueOf((Object) JsonPath.read(body, path));
    }

    private String postJson(String url, String body, String path) throws Exception {
        return read(body(post(url).contentType(MediaType.APPLICATION_JSON).content(body)), path);
    }

    private byte[] stored(String url) throws Exception {
        // Uses the part of the URL after the last slash as the file name, so .../sdk/abc_x.bmp is
        // read from BUCKET/abc_x.bmp.
        return Files.readAllBytes(new File(BUCKET, url.substring(url.lastIndexOf('/') + 1)).toPath());
    }

    @Test
    void saveAllMeasurementDataStoresTheFilesAndHandsTheUrlsOn() throws Exception {
        // The data field is Base64 of a data URI whose payload is Base64 of "BM". Once both layers
        // are undone, the stored file must hold exactly those two bytes.
        String image = Base64.getEncoder().encodeToString(("data:image/bmp;base64," + Base64.getEncoder().encodeToString("BM".getBytes())).getBytes());
        // The save answers with the new checkup id in $.data.
        String id = postJson("/checkup/saveAllMeasurementData", "{\"sfz\":{\"idnumber\":\"" + idCard + "\",\"name\":\"张三\",\"data\":\""
                + image + "\"},\"ecg12\":{\"data\":\"" + image + "\"}}", "$.data");
        String saved = body(get("/checkup/queryCheckupAllInfo?id=" + id));
        // After saving, the sfz and ecg12 data fields hold file URLs instead of image data.
        assertArrayEquals("BM".getBytes(), stored(read(saved, "$.data.sfz.data")));
        assertArrayEquals("BM".getBytes(), stored(read(saved, "$.data.ecg12.data")));
        String pdf = read(saved, "$.data.znglPdf");
        // The generated PDF is checked only by its %PDF header.
        assertEquals("%PDF", new String(stored(pdf), 0, 4));
        // The record list for this ID card must carry the same PDF URL.
        assertEquals(pdf, read(body(get("/checkup/CheckupMainRecord?idCard=" + idCard)), "$.data[0].znglPdf"));

        // Counting the bucket files before and after shows that a save rejected for a missing
        // idnumber uploads nothing. Validation therefore has to run before any upload.
        int files = BUCKET.list().length;
        assertEquals("体检新增失败：身份证号不能为空", postJson("/checkup/saveAllMeasurementData", "{\"sfz\":{\"data\":\"" + image + "\"}}", "$.msg"));
        assertEquals(files, BUCKET.list().length);
    }

    @Test
    void insertCheckupRegFormInsertsAndModifiesAndFindOneByIdCardNumberFindsIt() throws Exception {
        // Without an id, the form is inserted and its new id is returned. The second call sends
        // that id with a new name, which must update the form rather than add a second one.
        String id = postJson("/checkup/insertCheckupRegForm", "{\"idCardNumber\":\"" + idCard + "\",\"name\":\"a\"}", "$.data");
        postJson("/checkup/insertCheckupRegForm", "{\"id\":" + id + ",\"idCardNumber\":\"" + idCard + "\",\"name\":\"b\"}", "$.code");
        String found = body(get("/checkup/findOneByIdCardNumber?idCardNumber=" + idCard));
        // The lookup by ID card must return the original id together with the updated name b.
        assertEquals(id, read(found, "$.data.id"));
        assertEquals("b", read(found, "$.data.name"));
    }
}
