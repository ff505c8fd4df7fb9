#!/usr/bin/env bash
# Starts what the service needs on this machine: MariaDB with the schema loaded. Safe to run twice.
set -euo pipefail
cd "$(dirname "$0")/.."

if ! command -v mariadbd >/dev/null 2>&1; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    (mariadbd-safe --user=mysql >/dev/null 2>&1 &)
    for _ in $(seq 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb -e "CREATE DATABASE IF NOT EXISTS sdk DEFAULT CHARSET utf8mb4;
CREATE USER IF NOT EXISTS 'sdk'@'localhost' IDENTIFIED BY 'sdk';
GRANT ALL ON sdk.* TO 'sdk'@'localhost';"
mariadb sdk < src/main/resources/db/schema.sql
echo "MariaDB ready"
