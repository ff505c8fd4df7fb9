/*
 * Exercises the drug directory endpoints on a real database through MockMvc, seeding rows with
 * JdbcTemplate. Because the class is transactional and MockMvc runs on the test thread, a single
 * transaction holds the clearing, the inserts and the endpoints' own reads. That transaction is
 * rolled back after each test.
 */
package com.eltavel.sdk.controller.system;

import static org.hamcrest.Matchers.contains;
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
        // Both tables are emptied first so that only the rows a test inserts are visible. The
        // rollback restores them afterwards.
        jdbcTemplate.update("delete from sys_drug_direction");
        jdbcTemplate.update("delete from sys_drug_pharmacy");
    }

    /**
     * Inserts each given values tuple verbatim, then posts a fixed one-month window and requires
     * code 200.
     */
    private ResultActions pharmacyList(String... rows) throws Exception {
        for (String row : rows) {
            jdbcTemplate.update("insert into sys_drug_pharmacy (drugs_id, third_code, num, type, create_time) values " + row);
        }
        return mockMvc.perform(post("/drugDirection/getDrugPharmacyList").contentType(MediaType.APPLICATION_JSON)
                .content("{\"startTime\":\"2026-01-01 00:00:00\",\"endTime\":\"2026-01-31 23:59:59\"}"))
                .andExpect(jsonPath("$.code").value("200"));
    }

    @Test
    void selectVideoItemListGivesTheFiveListsByType() throws Exception {
        // Names of the response lists in type order; "List" is appended to each when it is
        // checked.
        String[] lists = {"outpatientVisitTypeVo", "centralizedMiningDrugVo", "centralizedMiningThreeInDrugVo", "drugInfoVo", "treatmentItemVo"};
        for (int type = 1; type <= 5; type++) {
            // One row per type, from 1 to 5, named item1 to item5, so each list must hold exactly
            // its own item.
            jdbcTemplate.update("insert into sys_drug_direction (type, name, price) values (?, ?, 1.5)", type, "item" + type);
        }
        ResultActions result = mockMvc.perform(post("/drugDirection/selectVideoItemList"));
        for (int type = 1; type <= 5; type++) {
            result.andExpect(jsonPath("$.data." + lists[type - 1] + "List[*].name", contains("item" + type)));
        }
    }

    @Test
    void getDrugPharmacyListFillsEmptyThirdCodesInTheTimeRange() throws Exception {
        // Directory drug 21 has a third code and drug 22 has none.
        jdbcTemplate.update("insert into sys_drug_direction (id, type, name, third_code) values (21, 4, 'a', 'T21'), (22, 4, 'b', null)");
        // Rows for 21 and 22 carry an empty or null code and need a lookup, 23 has its own code,
        // and the second row for 21 lies outside the window. The expected result is 21 filled with
        // T21, 22 left null because the directory has no code for it, 23 kept as is, and the
        // outside row dropped.
        pharmacyList("(21, '', 1, 1, '2026-01-02')", "(22, null, 1, 1, '2026-01-03')", "(23, 'OWN', 1, 1, '2026-01-04')",
                "(21, '', 1, 1, '2026-02-02')")
                .andExpect(jsonPath("$.data[*].drugsId", contains("21", "22", "23")))
                .andExpect(jsonPath("$.data[0].thirdCode").value("T21"))
                .andExpect(jsonPath("$.data[1].thirdCode").value(nullValue()))
                .andExpect(jsonPath("$.data[2].thirdCode").value("OWN"));
    }

    @Test
    void getDrugPharmacyListAnswersWhenNoRowNeedsALookup() throws Exception {
        pharmacyList("(31, 'OWN', 1, 1, '2026-01-02')").andExpect(jsonPath("$.data[0].thirdCode").value("OWN"));
    }
}
