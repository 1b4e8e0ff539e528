#!/usr/bin/env bash
# Starts the app: Robolectric hosts MainActivity (src/test/java/.../tools/StartApp.java) against the
# backend stand-in; prints the screen's view tree and writes a picture (default target/start.png).
set -euo pipefail
cd "$(dirname "$0")/.."
png=${1:-target/start.png}
sd="$PWD/stubs/backend"
standin="-Djdk.net.hosts.file=$sd/hosts -Djava.security.properties=$sd/java.security -Djavax.net.ssl.trustStore=$sd/standin.p12 -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12 -Dstandin.keystore=$sd/standin.p12 -Dstandin.data=$sd/data"
mvn -B -q test-compile exec:exec -Dexec.executable=java -Dexec.classpathScope=test \
  -Dexec.args="-Drobolectric.usePreinstrumentedJars=false $standin -cp %classpath vn.briveren.digo.citizens.tools.StartApp $png"
