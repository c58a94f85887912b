#!/usr/bin/env bash
# Run by the Maven build (generate-sources): unpacks the AARs that maven-dependency-plugin copied, puts their
# classes where javac and the tests see them, and has Debian's aapt make R (app and libraries) and the resource
# package that Robolectric loads.
set -euo pipefail
T=target
rm -rf "$T/aar" "$T/generated-sources/aapt"
mkdir -p "$T/aar" "$T/classes" "$T/clases-prueba" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt"

clases() { # $1 AAR folder, $2 where its classes go
    for j in "$1/classes.jar" "$1"/libs/*.jar; do
        [ -f "$j" ] && { unzip -qo "$j" -d "$2" -x 'R.class' '*/R.class' '*/R$*.class' 'META-INF/*' 2>&1 | grep -v '^caution' || true; }
    done
    return 0
}

S=() P=()
for a in "$T"/aars-test/*.aar; do
    n=$(basename "$a" .aar) d="$T/aar/$n"
    unzip -qo "$a" -d "$d"
    if [ ! -f "$T/aars/$n.aar" ]; then clases "$d" "$T/clases-prueba"; continue; fi
    clases "$d" "$T/classes"
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
    # aapt 1 reads older syntax than the AAPT2 these libraries were made for
    find "$d/res" -name '*.xml' -exec perl -0pi -e '
        s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/<dimen name="([^"]*)">(-?[0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;
        s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
        s/<attr format="[^"]*" (name="android:[^"]*")/<attr $1/g;
        s{(<declare-styleable.*?</declare-styleable>)}{my %v; (my $b = $1) =~ s/\s*<attr name="([^"]*)"\s*\/>/$v{$1}++ ? "" : $&/ge; $b}gse;
    ' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    S+=(-S "$d/res")
    P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done

aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version 34 \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -A src/main/assets -S src/main/res "${S[@]}" \
    --extra-packages "$(IFS=:; echo "${P[*]}")" \
    -J "$T/generated-sources/aapt" -F "$T/mrdeliverydriver.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/mrdeliverydriver.ap_
android_custom_package=com.galvavik.mrdeliverydriver
EOF
