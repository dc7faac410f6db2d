#!/usr/bin/env bash
# Starts calrenor.common.WorkflowEngine detached: start_workflowengine.sh [--svc_name=<short name>] (see start_svc.sh).
exec "$(dirname "$0")/start_svc.sh" calrenor.common.WorkflowEngine workflow "$@"
