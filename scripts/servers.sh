#!/usr/bin/env bash
# Starts what the link server needs on this machine: MariaDB and Redis (the machine's own, if they are
# down), ZooKeeper (127.0.0.1:2181) and Kafka (127.0.0.1:9092) from their Maven Central artifacts,
# and loads the schema into the database `link`. Usage: scripts/servers.sh [start|stop]
set -euo pipefail
cd "$(dirname "$0")/.."
RUN=${LINK_RUN_DIR:-/tmp/link-servers}
mkdir -p "$RUN"

wait_port() { # host port seconds
    for _ in $(seq "$3"); do (exec 3<>"/dev/tcp/$1/$2") 2>/dev/null && return 0; sleep 1; done
    echo "servers: $1:$2 did not answer" >&2; return 1
}
up() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

stop() { # name: ends it, waits for it to exit (killed after 60 s), so its port is free again
    [ -f "$RUN/$1.pid" ] || return 0
    local pid; pid=$(cat "$RUN/$1.pid")
    kill "$pid" 2>/dev/null || true
    for _ in $(seq 60); do kill -0 "$pid" 2>/dev/null || break; sleep 1; done
    kill -9 "$pid" 2>/dev/null || true
    rm -f "$RUN/$1.pid"
}

if [ "${1:-start}" = stop ]; then
    stop kafka      # first: Kafka's shutdown needs ZooKeeper
    stop zookeeper
    exit 0
fi

up 3306 || start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
up 6379 || redis-server --daemonize yes --bind 127.0.0.1 -::1 --port 6379 --save "" --appendonly no \
    --dir /var/lib/redis --logfile /var/log/redis/ci.log

if ! up 2181 || ! up 9092; then
    mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$RUN/cp.txt" >/dev/null
    CP=$(cat "$RUN/cp.txt")
fi
if ! up 2181; then
    rm -rf "$RUN/zookeeper"
    nohup java -Dzookeeper.jmx.log4j.disable=true -Dzookeeper.admin.enableServer=false -cp "$CP" org.apache.zookeeper.server.ZooKeeperServerMain 2181 "$RUN/zookeeper" \
        > "$RUN/zookeeper.log" 2>&1 &
    echo $! > "$RUN/zookeeper.pid"
fi
wait_port 127.0.0.1 2181 60
if ! up 9092; then
    rm -rf "$RUN/kafka-logs"
    cat > "$RUN/kafka.properties" <<PROPS
broker.id=0
listeners=PLAINTEXT://127.0.0.1:9092
log.dirs=$RUN/kafka-logs
zookeeper.connect=127.0.0.1:2181/kafka
offsets.topic.replication.factor=1
transaction.state.log.replication.factor=1
transaction.state.log.min.isr=1
group.initial.rebalance.delay.ms=0
num.partitions=1
auto.create.topics.enable=true
PROPS
    nohup java -Xmx512m -cp "$CP" kafka.Kafka "$RUN/kafka.properties" > "$RUN/kafka.log" 2>&1 &
    echo $! > "$RUN/kafka.pid"
fi
wait_port 127.0.0.1 3306 60
wait_port 127.0.0.1 6379 30
wait_port 127.0.0.1 9092 120

mariadb -uroot -e 'CREATE DATABASE IF NOT EXISTS link DEFAULT CHARACTER SET utf8mb4'
mariadb -uroot link < src/main/resources/db/schema.sql
echo "servers: MariaDB, Redis, ZooKeeper and Kafka are up"
