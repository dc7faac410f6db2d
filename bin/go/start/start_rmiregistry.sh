#!/usr/bin/env bash
# Starts the RMI registry on rmi_port (etc/austin.properties) unless one answers there already.
# It runs detached with the project's classes on its class path (the services bind proxies of
# their remote interfaces into it); its process id goes to $TOP/logs/rmiregistry.pid.
TOP=$(cd "$(dirname "$0")/../../.." && pwd)
PORT=$(sed -n 's/^rmi_port=\s*//p' "$TOP/etc/austin.properties" | tr -d '[:space:]')
(exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null && exit 0
B=${BUILD_DIR:-$TOP/target}
if [ ! -d "$B/classes" ] || [ ! -f "$B/classpath.txt" ]; then
  (cd "$TOP" && mvn -q compile dependency:build-classpath -DbuildDir="$B" -Dmdep.outputFile="$B/classpath.txt" >&2) || exit 1
fi
mkdir -p "$TOP/logs"
nohup rmiregistry -J-cp -J"$B/classes:$(cat "$B/classpath.txt")" "$PORT" \
  >"$TOP/logs/rmiregistry.out" 2>&1 </dev/null &
echo $! >"$TOP/logs/rmiregistry.pid"
for i in $(seq 1 20); do
  (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null && exit 0
  sleep 0.5
done
echo "RMI registry did not start on port $PORT (see $TOP/logs/rmiregistry.out)" >&2
exit 1
