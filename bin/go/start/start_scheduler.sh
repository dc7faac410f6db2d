#!/usr/bin/env bash
# Starts ralsanix.common.Scheduler detached: start_scheduler.sh [--svc_name=<short name>] (see start_svc.sh).
exec "$(dirname "$0")/start_svc.sh" ralsanix.common.Scheduler scheduler "$@"
