#!/usr/bin/env bash
# Starts austin.event.EventProcessor detached: start_eventprocessor.sh [--svc_name=<short name>] (see start_svc.sh).
exec "$(dirname "$0")/start_svc.sh" austin.event.EventProcessor eventprocessor "$@"
