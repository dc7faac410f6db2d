#!/usr/bin/env bash
# Starts one back-end service detached from the caller (sollaro.common.Admin reads the output of
# its start scripts to the end):  start_svc.sh <main class> <log config name> --svc_name=<short>
# The JVM gets -DTOP, -Dsvc_name and -Dfile.encoding=ISO-8859-1 (through bin/run); its output
# goes to $TOP/logs/<short>.out and its process id to $TOP/logs/<short>.pid, which
# abort/abort_svc.sh reads. The RMI registry on rmi_port is started first if none answers there.
TOP=$(cd "$(dirname "$0")/../../.." && pwd)
CLASS=$1; DEFAULT_NAME=$2; shift 2
SVC_NAME=$DEFAULT_NAME
for a in "$@"; do
  case $a in --svc_name=*) SVC_NAME=${a#--svc_name=} ;; esac
done
mkdir -p "$TOP/logs"
"$TOP/bin/go/start/start_rmiregistry.sh" || exit 1
JAVA_OPTS="-Dsvc_name=$SVC_NAME ${JAVA_OPTS:-}" nohup "$TOP/bin/run" "$CLASS" \
  >"$TOP/logs/$SVC_NAME.out" 2>&1 </dev/null &
echo $! >"$TOP/logs/$SVC_NAME.pid"
echo "started $CLASS as '$SVC_NAME' (pid $!, output in $TOP/logs/$SVC_NAME.out)"
