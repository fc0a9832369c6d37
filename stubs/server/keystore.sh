#!/bin/bash
# Stand-in for the app's backend (stubs/server): makes the keystore of its HTTPS port and the
# truststore that the app's JVM gets through javax.net.ssl.trustStore, in the directory given
# (target by default): server-keystore.p12 and server-truststore.p12, password "changeit".
# The certificate's SANs name every host of stubs/hosts, which the app calls. Kept when both exist.
set -e
DIR=${1:-target}
KS=$DIR/server-keystore.p12
TS=$DIR/server-truststore.p12
PW=changeit
[ -f "$KS" ] && [ -f "$TS" ] && exit 0
mkdir -p "$DIR"
rm -f "$KS" "$TS" "$DIR/server.cer"
keytool -genkeypair -keystore "$KS" -storetype PKCS12 -storepass $PW -alias server -keyalg RSA -keysize 2048 \
	-validity 3650 -dname CN=www.carshare.example \
	-ext SAN=$(awk '!/^#/ { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' "$(dirname "$0")/../hosts")
keytool -exportcert -rfc -keystore "$KS" -storepass $PW -alias server -file "$DIR/server.cer"
keytool -importcert -noprompt -keystore "$TS" -storetype PKCS12 -storepass $PW -alias server -file "$DIR/server.cer"
