#!/bin/sh
# Builds the app: tools/prepare.py (AARs, aapt, staged sources), then Maven with the given goals.
#   tools/build.sh test      builds and runs the tests
#   tools/build.sh start     starts the backend stand-in and the app's launcher screen (README)
set -e
cd "$(dirname "$0")/.."
python3 tools/prepare.py
exec mvn -B -q -Dbuild.dir="${BUILD_DIR:-$PWD/target}" "$@"
