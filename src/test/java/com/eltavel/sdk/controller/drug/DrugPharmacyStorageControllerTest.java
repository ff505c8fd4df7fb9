/*
 * Checks both pharmacy lookups through MockMvc against the started test data. Every request must
 * answer code 200, and results are compared by the order of pharmacy ids.
 */
package com.eltavel.sdk.controller.drug;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

// 需要 stubs/start.sh 启动的替身；药房 1、2 在西湖区（2 不在线），3、4 在上城区（4 不在线），宁波海曙区没有药房
@SpringBootTest
@AutoConfigureMockMvc
class DrugPharmacyStorageControllerTest {

    @Autowired
    private MockMvc mockMvc;

    private ResultActions select(String path, String body) throws Exception {
        return mockMvc.perform(post("/drugPharmacyStorage/" + path).contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.code").value("200"));
    }

    @Test
    void sysDrugStorageSelectGivesEveryMatchWhateverTheSize() throws Exception {
        // Size 1 is sent, yet all four ids must come back, so the service has to ignore the
        // caller's size.
        select("sysDrugStorageSelect", "{\"size\":1}").andExpect(jsonPath("$.data.records[*].id", contains(1, 2, 3, 4)));
    }

    @Test
    void sysDrugStorageSelectByAddrGivesTheAreaElseTheOnlinePharmacies() throws Exception {
        // A point inside the area that holds pharmacies 1 and 2 returns both, including the
        // offline one.
        select("sysDrugStorageSelectByAddr", "{\"longitude\":\"120.1\",\"latitude\":\"30.25\"}")
                .andExpect(jsonPath("$.data.records[*].id", contains(1, 2)));
        // A point in an area with no pharmacies, empty coordinates and a null longitude must all
        // fall back to the online pharmacies, 1 and 3.
        for (String point : new String[] {"\"121.5\",\"latitude\":\"29.85\"", "\"\",\"latitude\":\"\"", "null"}) {
            select("sysDrugStorageSelectByAddr", "{\"longitude\":" + point + "}").andExpect(jsonPath("$.data.records[*].id", contains(1, 3)));
        }
    }
}
