#!/usr/bin/env bash
# Starts, where not up yet, MariaDB with the schema, the stub app (port 9090) and s3proxy for MinIO (port 9000).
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

up() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
wait_up() { for _ in $(seq 120); do up "$1" && return; sleep 1; done; echo "port $1 did not answer" >&2; exit 1; }
mvn -B -q -f stubs/pom.xml package dependency:copy -DskipTests \
    -Dartifact=org.gaul:s3proxy:2.1.0:jar:jar-with-dependencies -DoutputDirectory=target
if ! up 9090; then
    nohup java -jar stubs/target/stubs.jar --server.port=9090 </dev/null >stubs/target/stubs.log 2>&1 &
fi
s3=$PWD/stubs/target/s3
mkdir -p "$s3/sdk"
cat > stubs/target/s3proxy.conf <<CONF
s3proxy.endpoint=http://127.0.0.1:9000
s3proxy.authorization=aws-v2-or-v4
s3proxy.identity=local-access
s3proxy.credential=local-secret
jclouds.provider=filesystem
jclouds.filesystem.basedir=$s3
CONF
if ! up 9000; then
    nohup java -jar stubs/target/s3proxy-2.1.0-jar-with-dependencies.jar --properties stubs/target/s3proxy.conf \
        </dev/null >stubs/target/s3proxy.log 2>&1 &
fi
wait_up 9090
wait_up 9000
echo "MariaDB, stub app and s3proxy ready"
