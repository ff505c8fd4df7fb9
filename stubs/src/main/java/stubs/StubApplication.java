/*
 * The checkup and form handlers are synchronized because they share one id counter and two
 * insertion-ordered maps. Pharmacy and area data are read once from classpath JSON when the object
 * is constructed.
 */
package stubs;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-ins, in memory, for servers that can't be had here: the outpatient service, the patient-record
 * PDF service (a plain stand-in for a renderer), the sys service (pharmacies.json) and reverse geocoding (areas.json).
 */
@SpringBootApplication
@RestController
public class StubApplication {

    private final AtomicLong ids = new AtomicLong();

    private final Map<Long, Map<String, Object>> checkups = new LinkedHashMap<>();

    private final Map<Long, Map<String, Object>> forms = new LinkedHashMap<>();

    private final List<Map<String, Object>> pharmacies = read("/pharmacies.json");

    private final List<Map<String, Object>> areas = read("/areas.json");

    public static void main(String[] args) {
        SpringApplication.run(StubApplication.class, args);
    }

    private static List<Map<String, Object>> read(String file) {
        try {
            return new ObjectMapper().readValue(StubApplication.class.getResource(file), new TypeReference<>() { });
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> ok(Object data) {
        return Map.of("code", "200", "msg", "success", "data", data);
    }

    @PostMapping("/checkup/saveAllMeasurementData")
    public synchronized Map<String, Object> saveAllMeasurementData(@RequestBody Map<String, Object> checkup) {
        long id = ids.incrementAndGet();
        checkups.put(id, checkup);
        return ok(id);
    }

    @GetMapping("/checkup/queryCheckupAllInfo")
    public synchronized Map<String, Object> queryCheckupAllInfo(Long id) {
        return checkups.get(id);
    }

    @GetMapping("/checkup/CheckupMainRecord")
    public synchronized List<Map<String, Object>> checkupMainRecord(String idCard) {
        return checkups.values().stream()
                .filter(c -> c.get("sfz") instanceof Map && idCard.equals(((Map<?, ?>) c.get("sfz")).get("idnumber")))
                .collect(Collectors.toList());
    }

    @PostMapping("/checkup/insertCheckupRegForm")
    public synchronized Map<String, Object> insertCheckupRegForm(@RequestBody Map<String, Object> form) {
        long id = form.get("id") == null ? ids.incrementAndGet() : ((Number) form.get("id")).longValue();
        form.put("id", id);
        forms.put(id, form);
        return ok(id);
    }

    @GetMapping("/checkup/findOneByIdCardNumber")
    public synchronized Map<String, Object> findOneByIdCardNumber(String idCardNumber) {
        return forms.values().stream().filter(f -> Objects.equals(idCardNumber, f.get("idCardNumber"))).findFirst()
                .map(StubApplication::ok).orElse(Map.of("code", "404", "msg", "未找到登记表"));
    }

    @PostMapping(value = "/api/patientRecord/generatePatientRecord", produces = "application/pdf")
    public byte[] generatePatientRecord(@RequestBody Map<String, Object> record) {
        // one A4 page, text in the non-embedded CJK font STSong-Light, written as UTF-16 hex
        String content = "BT /F1 16 Tf 72 760 Td " + hex(record.get("name")) + " Tj 0 -24 Td " + hex(record.get("birthday")) + " Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
            "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] >>",
            "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light"
                    + " /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 7 0 R >>",
            "<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [0 -200 1000 900]"
                    + " /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 80 >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 8\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        return pdf.append(xref).append("trailer\n<< /Size 8 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n")
                .toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static String hex(Object text) {
        StringBuilder hex = new StringBuilder("<");
        String.valueOf(text).chars().forEach(c -> hex.append(String.format("%04X", c)));
        return hex.append(">").toString();
    }

    @PostMapping("/drugPharmacyStorage/withoutSelectPage")
    public Map<String, Object> withoutSelectPage(@RequestBody Map<String, Object> query) {
        List<Map<String, Object>> matches = pharmacies.stream()
                .filter(p -> matches(query, p, "addrIdent") && matches(query, p, "onLine")).collect(Collectors.toList());
        Integer size = (Integer) query.get("size");
        int count = size == null ? 10 : size == -1 ? matches.size() : size;
        return ok(Map.of("total", matches.size(), "records", matches.subList(0, Math.min(count, matches.size()))));
    }

    private static boolean matches(Map<String, Object> query, Map<String, Object> pharmacy, String key) {
        Object wanted = query.get(key);
        return wanted == null || "".equals(wanted) || wanted.equals(pharmacy.get(key));
    }

    @GetMapping("/reverse_geocoding/v3/")
    public Map<String, Object> reverseGeocoding(String location) {
        String[] latLng = location.split(",");
        double lat = Double.parseDouble(latLng[0]);
        double lng = Double.parseDouble(latLng[1]);
        Object component = areas.stream().filter(a -> {
            List<?> box = (List<?>) a.get("box");
            return ((Number) box.get(0)).doubleValue() <= lng && lng <= ((Number) box.get(2)).doubleValue()
                    && ((Number) box.get(1)).doubleValue() <= lat && lat <= ((Number) box.get(3)).doubleValue();
        }).findFirst().map(a -> a.get("addressComponent")).orElse(Map.of("province", "", "city", "", "district", ""));
        return Map.of("status", 0, "result", Map.of("addressComponent", component));
    }
}
