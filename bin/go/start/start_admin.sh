#!/usr/bin/env bash
# Starts sollaro.common.Admin detached: start_admin.sh [--svc_name=<short name>] (see start_svc.sh).
exec "$(dirname "$0")/start_svc.sh" sollaro.common.Admin admin "$@"
