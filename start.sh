#!/usr/bin/env bash
# The start: serves the pay server stand-in on this machine, points the app at it and runs
# UnityHostExample, which launches the app under Robolectric and pays for a product as Unity would.
# Usage: ./start.sh [product] (default 1); PORT sets the stand-in's port (default 8765).
set -euo pipefail
cd "$(dirname "$0")"
port="${PORT:-8765}"
mvn -q -B test-compile
java -cp target/classes payserver.PayServer "$port" &
trap 'kill $!' EXIT
mvn -q -B surefire:test -Dtest=UnityHostExample -Dproduct="${1:-1}" -Dfarmwx.url="http://127.0.0.1:$port/farmwx"
