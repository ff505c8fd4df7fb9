package com.eltavel.sdk.controller.system;

import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.nullValue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.annotation.Transactional;

// 在 MariaDB 上运行（stubs/start.sh），每个用例回滚
@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class SysDrugDirectionControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @BeforeEach
    void clear() {
        jdbcTemplate.update("delete from sys_drug_direction");
        jdbcTemplate.update("delete from sys_drug_pharmacy");
    }

    private ResultActions pharmacyList() throws Exception {
        return mockMvc.perform(post("/drugDirection/getDrugPharmacyList").contentType(MediaType.APPLICATION_JSON)
                .content("{\"startTime\":\"2026-01-01 00:00:00\",\"endTime\":\"2026-01-31 23:59:59\"}"))
                .andExpect(jsonPath("$.code").value("200"));
    }

    private void pharmacy(long drugsId, String thirdCode, String createTime) {
        jdbcTemplate.update("insert into sys_drug_pharmacy (drugs_id, third_code, num, type, create_time) values (?, ?, 1, 1, ?)",
                drugsId, thirdCode, createTime);
    }

    @Test
    void selectVideoItemListGivesTheFiveListsByType() throws Exception {
        for (int type = 1; type <= 5; type++) {
            jdbcTemplate.update("insert into sys_drug_direction (id, type, name, price) values (?, ?, ?, 1.50)", 10 + type, type, "item" + type);
        }
        mockMvc.perform(post("/drugDirection/selectVideoItemList"))
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.data.outpatientVisitTypeVoList[0].name").value("item1"))
                .andExpect(jsonPath("$.data.centralizedMiningDrugVoList[0].name").value("item2"))
                .andExpect(jsonPath("$.data.centralizedMiningThreeInDrugVoList[0].name").value("item3"))
                .andExpect(jsonPath("$.data.drugInfoVoList[0].name").value("item4"))
                .andExpect(jsonPath("$.data.treatmentItemVoList[0].id").value(15))
                .andExpect(jsonPath("$.data.treatmentItemVoList", hasSize(1)));
    }

    @Test
    void getDrugPharmacyListFillsEmptyThirdCodesInTheTimeRange() throws Exception {
        jdbcTemplate.update("insert into sys_drug_direction (id, type, name, third_code) values (21, 4, 'a', 'T21'), (22, 4, 'b', null)");
        pharmacy(21, "", "2026-01-02 08:00:00");
        pharmacy(22, null, "2026-01-03 08:00:00");
        pharmacy(23, "OWN", "2026-01-04 08:00:00");
        pharmacy(21, "", "2026-02-02 08:00:00");
        pharmacyList()
                .andExpect(jsonPath("$.data", hasSize(3)))
                .andExpect(jsonPath("$.data[0].thirdCode").value("T21"))
                .andExpect(jsonPath("$.data[1].thirdCode").value(nullValue()))
                .andExpect(jsonPath("$.data[2].thirdCode").value("OWN"));
    }

    @Test
    void getDrugPharmacyListAnswersWhenNoRowNeedsALookup() throws Exception {
        pharmacy(31, "OWN", "2026-01-02 08:00:00");
        pharmacyList().andExpect(jsonPath("$.data[0].thirdCode").value("OWN"));
    }
}
