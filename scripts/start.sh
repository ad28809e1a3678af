#!/usr/bin/env bash
# The start: the replacement server on 127.0.0.1 and the app from its launcher, under Robolectric.
# Prints each screen reached with its texts; screenshots go to target/start/.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "$@"
