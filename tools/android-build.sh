#!/usr/bin/env bash
# Build step run by Maven in generate-sources: puts the AARs' classes on the class paths, makes R
# with Debian's aapt from src/main/res and the AARs' res, and makes the backend stand-in's
# self-signed certificate and the trust store that the test JVM gets.
set -euo pipefail
cd "$(dirname "$0")/.."
password="$1"
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aar
res=() packages=()
for aar in $t/aars/main/*.aar $t/aars/test/*.aar; do
  name=$(basename "$aar" .aar); dir=$t/aar/$name
  case "$aar" in */test/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
  fi
  [ "$out" = $t/classes ] || continue
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    # androidx repeats support 28's resources under the same names: its packages get R, not res.
    case "$name" in androidx.*) ;; *) [ -d "$dir/res" ] && res+=(-S "$dir/res") ;; esac
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
if [ ! -f $t/trust.p12 ]; then
  keytool -genkeypair -keystore $t/backend.p12 -storetype PKCS12 -storepass "$password" -alias backend \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=app.example \
    -ext SAN=dns:app.example,dns:api.codes-app.example,dns:graph.facebook.com
  keytool -exportcert -keystore $t/backend.p12 -storepass "$password" -alias backend -file $t/backend.cer
  keytool -importcert -noprompt -keystore $t/trust.p12 -storetype PKCS12 -storepass "$password" \
    -alias backend -file $t/backend.cer
fi
