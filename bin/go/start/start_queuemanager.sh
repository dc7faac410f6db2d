#!/usr/bin/env bash
# Starts welvelix.queuemgr2.QueueManager detached: start_queuemanager.sh [--svc_name=<short name>] (see start_svc.sh).
exec "$(dirname "$0")/start_svc.sh" welvelix.queuemgr2.QueueManager queuemanager "$@"
