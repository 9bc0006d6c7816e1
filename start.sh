#!/usr/bin/env bash
# Starts the program: the stand-in server as its own process, then the app under Robolectric (its
# host here) from its launcher intent, pointed at that server; prints which screen is up and what
# it shows. Options: --agree taps "同意" on the first-run consent panel and goes on to the home screen.
set -euo pipefail
cd "$(dirname "$0")"
TCP_PORT=${TCP_PORT:-19443}
HTTPS_PORT=${HTTPS_PORT:-19444}
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
java -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
  com.galmevik.server.StandInServer "$TCP_PORT" "$HTTPS_PORT" &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
sleep 2
AGREE=false
[ "${1:-}" = "--agree" ] && AGREE=true
mvn -B surefire:test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstandin.url="https://127.0.0.1:$HTTPS_PORT/" -Dstart.agree=$AGREE \
  | grep -v '^\[INFO\]\|^\[WARNING\]\|^\[Robolectric\]'
