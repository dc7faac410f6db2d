#!/usr/bin/env bash
# Aborts a service started by ../start/start_<svc>.sh:  abort_svc.sh --svc_name=<short name>
# Kills the process whose id the start script wrote to $TOP/logs/<short name>.pid.
TOP=$(cd "$(dirname "$0")/../../.." && pwd)
SVC_NAME=
for a in "$@"; do
  case $a in --svc_name=*) SVC_NAME=${a#--svc_name=} ;; esac
done
PID_FILE="$TOP/logs/$SVC_NAME.pid"
if [ -z "$SVC_NAME" ] || [ ! -f "$PID_FILE" ]; then
  echo "no process recorded for service '$SVC_NAME'" >&2
  exit 1
fi
kill -9 "$(cat "$PID_FILE")" && rm -f "$PID_FILE" && echo "service '$SVC_NAME' aborted"
