-- 药品目录：type 1 门诊类型，2 集中采购药品，3 门诊三大处集中采购药品，4 常用药品，5 诊疗项目
CREATE TABLE IF NOT EXISTS sys_drug_direction (
    id BIGINT PRIMARY KEY AUTO_INCREMENT,
    type INT NOT NULL,
    name VARCHAR(100) NOT NULL,
    price DECIMAL(10, 2),
    third_code VARCHAR(50)
) DEFAULT CHARSET = utf8mb4;

-- 药房出入库及盘点记录：type 1 入库，2 出库，3 盘点
CREATE TABLE IF NOT EXISTS sys_drug_pharmacy (
    id BIGINT PRIMARY KEY AUTO_INCREMENT,
    drugs_id BIGINT NOT NULL,
    third_code VARCHAR(50),
    num DECIMAL(10, 2),
    type INT,
    create_time DATETIME NOT NULL
) DEFAULT CHARSET = utf8mb4;

-- 示例数据
INSERT IGNORE INTO sys_drug_direction (id, type, name, price, third_code) VALUES
    (1, 1, '普通门诊', 10.00, NULL),
    (2, 2, '阿莫西林胶囊', 12.50, 'JC0002'),
    (3, 3, '硝苯地平控释片', 8.80, 'SD0003'),
    (4, 4, '布洛芬缓释胶囊', 15.00, 'CY0004'),
    (5, 5, '血常规检查', 25.00, NULL);
INSERT IGNORE INTO sys_drug_pharmacy (id, drugs_id, third_code, num, type, create_time) VALUES
    (1, 2, '', 100, 1, '2026-01-05 09:00:00'),
    (2, 4, 'CY0004', 3, 2, '2026-01-06 15:30:00');
