#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml). Unpacks the AARs that Maven copied to
# target/aar-libs, rewrites the few library resources that aapt v1 rejects, runs aapt to make R for the
# app and every library package plus target/app.ap_ (the resource apk Robolectric loads), compiles
# R once, and generates the ViewBinding classes of layouts that have no committed binding.
set -euo pipefail
cd "$(dirname "$0")/.."

T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar-unpacked" "$T/classes" "$T/generated-sources/r" "$T/generated-sources/binding"

# 1. Unpack each AAR once, with the rewrites aapt v1 needs, and its classes into target/classes.
for aar in "$T"/aar-libs/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-unpacked/$name"
  [ -f "$dir/.done" ] && [ "$dir/.done" -nt "$aar" ] && continue
  rm -rf "$dir"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null
  fi
  for jar in "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null; fi
  done
  if [ -d "$dir/res" ]; then
    rm -rf "$dir"/res/*-v3?
    find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/(<attr name="android:[A-Za-z]+") format="[^"]*"/\1/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' \
      -e 's/<attr name="android:lStar"/<attr name="android_lStar" format="float"/g' \
      -e 's/android:lStar=/app:android_lStar=/g'
    find "$dir/res" -path '*layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's/="@id\//="@+id\//g'
    # Macros: each @macro/x is replaced by its value, then the <macro> lines are dropped.
    macros=$(grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$dir/res" || true)
    if [ -n "$macros" ]; then
      while IFS= read -r m; do
        n=$(sed -E 's/<macro name="([^"]+)">.*/\1/' <<<"$m")
        v=$(sed -E 's/<macro name="[^"]+">([^<]*)<\/macro>/\1/' <<<"$m")
        { grep -rl "@macro/$n\b" "$dir/res" || true; } | xargs -r sed -i -e "s#@macro/$n\([^A-Za-z0-9_]\)#$v\1#g"
      done <<<"$macros"
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E '/<macro name=/d'
    fi
    # app: prefix in color state lists that now use the app attr android_lStar
    { grep -rl 'app:android_lStar' "$dir/res" || true; } | while read -r f; do
      grep -q 'xmlns:app=' "$f" || sed -i -E '0,/<selector /s//<selector xmlns:app="http:\/\/schemas.android.com\/apk\/res-auto" /' "$f"
    done
  fi
  touch "$dir/.done"
done

# 2. aapt: R for the app and every library package that has resources, and the resource apk.
stamp="$T/app.ap_"
newest=$(find "${RES_DIR:-src/main/res}" src/main/AndroidManifest.xml "$T"/aar-unpacked/*/.done -newer "$stamp" -print -quit 2>/dev/null || echo x)
if [ ! -f "$stamp" ] || [ -n "$newest" ]; then
  res_args=(-S "${RES_DIR:-src/main/res}")
  pkgs=()
  for aar in "$T"/aar-libs/*.aar; do
    dir="$T/aar-unpacked/$(basename "$aar" .aar)"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      pkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^com.galnetra$' | paste -sd: -)
  rm -rf "$T/generated-sources/r" "$T/r-classes"
  mkdir -p "$T/generated-sources/r" "$T/r-classes"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res_args[@]}" \
    --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/app.ap_.tmp"
  # R is large (every package gets every id): compiled once here, not by the Kotlin compiler.
  find "$T/generated-sources/r" -name R.java > "$T/r-sources.txt"
  javac -J-Xmx4g -nowarn -encoding UTF-8 -d "$T/r-classes" @"$T/r-sources.txt"
  cp -r "$T/r-classes/." "$T/classes/"
  mv "$T/app.ap_.tmp" "$T/app.ap_"
fi

# 3. ViewBinding classes for layouts without a committed class.
java build/GenerateBindings.java src/main/res/layout src/main/java/com/galnetra/databinding \
  "$T/generated-sources/binding/com/galnetra/databinding"
