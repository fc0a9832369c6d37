#!/bin/bash
# Stand-in for the app's backend (stubs/server): makes the keystore of its HTTPS port and the
# truststore that the app's JVM gets through javax.net.ssl.trustStore, in the directory given
# (target by default): server-keystore.p12 and server-truststore.p12, password "changeit".
# The certificate's SANs name every host the app calls over https. Kept when both exist.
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
	-ext SAN=dns:www.carshare.example,dns:www.carapp.example,dns:www.carpool.example,dns:www.app.example,dns:pr.carapp.example,dns:www.rideshare.example,dns:www.carmeet.example,dns:api.example,dns:api.service.example,dns:www.app-server.example,dns:www.ride-meet.example,dns:www.ridebooking.example,dns:www.carclub.example,dns:www.ridesite.example,dns:www.service-host.example,dns:www.ridechat.example,dns:www.ridehub.example,dns:api.carservice.example,dns:api.nearby-service.example
keytool -exportcert -rfc -keystore "$KS" -storepass $PW -alias server -file "$DIR/server.cer"
keytool -importcert -noprompt -keystore "$TS" -storetype PKCS12 -storepass $PW -alias server -file "$DIR/server.cer"
