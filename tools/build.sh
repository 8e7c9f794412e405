#!/bin/sh
# Builds the app: tools/prepare.py (AARs, aapt, staged sources), then Maven.
#   tools/build.sh test      builds and runs the tests
#   tools/build.sh start     starts the backend stand-in and the app's launcher screen under
#                            Robolectric; writes target/start-screen.png and target/start-screen.txt
#   tools/build.sh server    runs the backend and session server stand-in alone (ports 8080, 8081)
#   tools/build.sh <goals>   any other Maven goals
set -e
cd "$(dirname "$0")/.."
python3 tools/prepare.py
BUILD_DIR="${BUILD_DIR:-$PWD/target}"
MVN="mvn -B -q -Dbuild.dir=$BUILD_DIR"
case "$1" in
  start)  exec $MVN test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false ;;
  server) exec $MVN test-compile org.codehaus.mojo:exec-maven-plugin:3.5.0:java -Dexec.classpathScope=test \
               -Dexec.mainClass=com.norvatra.standin.BackendStandIn ;;
  *)      exec $MVN "$@" ;;
esac
