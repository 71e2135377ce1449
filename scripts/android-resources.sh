#!/usr/bin/env bash
# Android resource step of the Maven build, with Debian's aapt (v1) instead of the Android SDK.
# Runs in generate-sources, after maven-dependency-plugin has copied every AAR to
# target/aar/main/ (compile+runtime scope) and target/aar/test/ (test scope).
#
#  1. unzip each AAR; its classes.jar (and libs/*.jar) -> target/classes (test AARs -> test-classes);
#     also target/relocated/*.jar (jars the pom rewrote, e.g. Glide 3 relocated to androidx)
#  2. res/ of each AAR -> target/aar-res/<artifact>/, minus what aapt v1 + framework API 29
#     can't take (res folders -v30 and up), plus rewrites of aapt2-only forms (<id>, format on
#     android: attrs, N% dimens, <macro>, newer framework attrs, forward @id)
#  3. aapt package: app res + all library res -> target/resources.ap_ (binary resources, read by
#     Robolectric), target/generated-sources/r/<app package>/R.java, target/R.txt
#  4. R.java for every library package that has resources (androidx.appcompat.R, ...), from the
#     library's R.txt with the app's ids
#
# Inputs (environment, set by the pom): BUILD_DIR APP_DIR APP_PACKAGE FRAMEWORK_RES
set -euo pipefail

BUILD_DIR=${BUILD_DIR:?}
APP_DIR=${APP_DIR:?}
APP_PACKAGE=${APP_PACKAGE:?}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

if ! command -v "$AAPT" >/dev/null 2>&1 || ! command -v unzip >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-resources.sh: needs Debian's aapt and $FRAMEWORK_RES;" \
       "and unzip: run scripts/install-android-tools.sh (apt-get install aapt android-framework-res unzip)" >&2
  exit 1
fi

AAR_MAIN=$BUILD_DIR/aar/main
AAR_TEST=$BUILD_DIR/aar/test
RES_OUT=$BUILD_DIR/aar-res
GEN=$BUILD_DIR/generated-sources/r
mkdir -p "$BUILD_DIR/classes" "$BUILD_DIR/test-classes" "$GEN"
rm -f "$BUILD_DIR"/r-symbols.* "$BUILD_DIR/r-left-out.txt"

# ---- 1. library classes -------------------------------------------------------------
# target/aar/{main,test}/X.aar (copied by maven-dependency-plugin) -> target/aar/{main,test}/X/
unpack_aars() { # $1 = dir holding *.aar
  local f
  [ -d "$1" ] || return 0
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    rm -rf "${f%.aar}"
    unzip -qo "$f" -d "${f%.aar}"
  done
}
unpack_aars "$AAR_MAIN"
unpack_aars "$AAR_TEST"

extract_jars() { # $1 = dir of unpacked AARs, $2 = destination class dir
  local aar jar
  [ -d "$1" ] || return 0
  for aar in "$1"/*/; do
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qo "$jar" -d "$2"
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
extract_jars "$AAR_MAIN" "$BUILD_DIR/classes"
extract_jars "$AAR_TEST" "$BUILD_DIR/test-classes"
# plain jars rewritten by the build (maven-shade-plugin "glide-androidx": Glide 3 relocated to androidx)
for jar in "$BUILD_DIR"/relocated/*.jar; do
  [ -f "$jar" ] || continue
  unzip -qo "$jar" -d "$BUILD_DIR/classes" -x 'META-INF/*'
done

# ---- 2. library resources -------------------------------------------------------------
# Libraries in Maven's dependency order (target/aar/main-order.txt, from dependency:build-classpath):
# aapt gives the first -S the precedence, so: the app, then the libraries as Maven lists them.
if [ -s "$BUILD_DIR/aar/main-order.txt" ]; then
  ORDER=$(tr ':' '\n' < "$BUILD_DIR/aar/main-order.txt" | sed -e 's#.*/##' -e 's#\.aar$##')
else
  ORDER=$(cd "$AAR_MAIN" && ls -d */ | sed 's#/$##')
fi
# framework-res.apk's API level: library res folders for newer APIs (values-v31, ...) are left out,
# they may name attrs/colors aapt can't find in it (Robolectric then takes the lower-API folder).
# material 1.9.0: color-v31 + values-v31 = the dynamic (wallpaper) palette, built on API 31's
# @android:color/system_accent1_0 ...; their 223 R.color symbols are then absent (no library code
# reads them) and Theme.Material3.DynamicColors.* falls back to the base palette
FRAMEWORK_API=$("$AAPT" dump badging "$FRAMEWORK_RES" 2>/dev/null | sed -n "s/^sdkVersion:'\([0-9]*\)'.*/\1/p")
FRAMEWORK_API=${FRAMEWORK_API:-29}
rm -rf "$RES_OUT"
mkdir -p "$RES_OUT"
S_ARGS=(-S "$APP_DIR/res")
for name in $ORDER; do
  aar="$AAR_MAIN/$name"
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] || continue
  mkdir -p "$RES_OUT/$name"
  cp -r "$aar/res/." "$RES_OUT/$name/"
  for dir in "$RES_OUT/$name"/*-v[0-9]*/; do
    dir=${dir%/}
    if [[ $dir =~ -v([0-9]+)$ ]] && [ "${BASH_REMATCH[1]}" -gt "$FRAMEWORK_API" ]; then
      echo "android-resources.sh: left out $name/res/${dir##*/} (newer than API $FRAMEWORK_API)"
      rm -rf "$dir"
    fi
  done
  S_ARGS+=(-S "$RES_OUT/$name")
done

# AARs are written for aapt2; rewrite the few aapt2-only forms in their values*.xml for aapt v1
find "$RES_OUT" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
  -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
  -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen">\2</item>#g'

# Styleables that name framework attrs newer than framework-res.apk (API 29), e.g. core's
# <attr name="android:lStar"/> (API 31): aapt v1 fails with "unable to find attribute".
# Rename each to a private attr "android_X" (declared once below): the generated R keeps the
# field Styleable_android_X that the library code reads, and no resource can set it anyway
# (aapt v1 would reject android:X in any XML).
"$AAPT" dump resources "$FRAMEWORK_RES" \
  | sed -n 's#.*spec resource 0x[0-9a-f]* android:attr/\([A-Za-z0-9_]*\):.*#\1#p' | sort -u \
  > "$BUILD_DIR/framework-attrs.txt"
NEWER=$(grep -rhoE '<attr name="android:[A-Za-z0-9_]+"' "$RES_OUT" --include='*.xml' \
  | sed -e 's#.*android:##' -e 's#"##' | sort -u | comm -23 - "$BUILD_DIR/framework-attrs.txt")
if [ -n "$NEWER" ]; then
  echo "android-resources.sh: framework attrs newer than $FRAMEWORK_RES renamed to android_*: $(echo $NEWER)"
  mkdir -p "$RES_OUT/zz-newer-framework-attrs/values"
  {
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    for a in $NEWER; do
      echo "  <attr name=\"android_$a\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>"
    done
    echo '</resources>'
  } > "$RES_OUT/zz-newer-framework-attrs/values/newer_framework_attrs.xml"
  S_ARGS+=(-S "$RES_OUT/zz-newer-framework-attrs")
  for a in $NEWER; do
    grep -rlE "<attr name=\"android:$a\"" "$RES_OUT" --include='*.xml' | xargs -r sed -i -E \
      "s#<attr name=\"android:$a\"[[:space:]]*/>#<attr name=\"android_$a\"/>#g"
  done
fi

# aapt2's <macro name="x">value</macro> (material >= 1.7: 341 of them, all "?attr/..."): aapt v1
# has no macros ("Found tag macro where item is expected"). Inline them as aapt2 does at compile
# time: each "@macro/x" in library XML becomes its value, then the definitions are removed.
MACRO_FILES=$(grep -rl '<macro ' "$RES_OUT" --include='*.xml' || true)
if [ -n "$MACRO_FILES" ]; then
  # one sed command per macro (the value escaped for the replacement side), run only on lines
  # that name a macro
  {
    echo '/@macro\//{'
    grep -h '<macro ' $MACRO_FILES \
      | sed -nE 's#.*<macro name="([^"]*)"[^>]*>([^<]*)</macro>.*#\1 \2#p' \
      | awk '{ v = $2; gsub(/[\\&#]/, "\\\\&", v)
               printf "s#@macro/%s([^A-Za-z0-9_]|$)#%s\\1#g\n", $1, v }'
    echo '}'
  } > "$BUILD_DIR/macros.sed"
  echo "android-resources.sh: inlined $(($(wc -l < "$BUILD_DIR/macros.sed") - 2)) <macro> definitions (aapt2-only)"
  sed -i -E '/<macro name="[^"]*"[^>]*>[^<]*<\/macro>/d' $MACRO_FILES
  for pass in 1 2 3; do    # a macro's value may name another macro
    USERS=$(grep -rl '@macro/' "$RES_OUT" --include='*.xml' || true)
    [ -n "$USERS" ] || break
    echo "$USERS" | xargs -r sed -i -E -f "$BUILD_DIR/macros.sed"
  done
  if grep -rn '@macro/' "$RES_OUT" --include='*.xml' | head -5 | grep .; then
    echo "android-resources.sh: @macro/ references left that no <macro> defines" >&2; exit 1
  fi
fi

# aapt2 accepts forward references "@id/x" to ids declared later; aapt v1 needs "@+id/x"
find "$RES_OUT" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'

# ---- 3. aapt ----------------------------------------------------------------------------
ASSETS=()
[ -d "$APP_DIR/assets" ] && ASSETS=(-A "$APP_DIR/assets")
rm -rf "$GEN" && mkdir -p "$GEN"
AAPT_CMD=("$AAPT" package -f -m --auto-add-overlay --no-crunch
  -M "$APP_DIR/AndroidManifest.xml"
  -I "$FRAMEWORK_RES"
  "${S_ARGS[@]}" "${ASSETS[@]}"
  -J "$GEN"
  --output-text-symbols "$BUILD_DIR"
  -F "$BUILD_DIR/resources.ap_")
printf '%q ' "${AAPT_CMD[@]}" > "$BUILD_DIR/aapt-command.txt"; echo >> "$BUILD_DIR/aapt-command.txt"
"${AAPT_CMD[@]}"

# ---- 4. R classes of the libraries -------------------------------------------------------
# Library bytecode reads androidx.appcompat.R$attr.x etc. (the AAR ships no R class).
# For each library package: the symbols of its R.txt, with the values of the app's final
# R.txt (target/R.txt, written by aapt above): the same ids as the app's R.
for aar in "$AAR_MAIN"/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] || continue
  if [ -f "$aar/R.txt" ]; then
    [ -s "$aar/R.txt" ] || continue          # library without resources: no R class needed
    cat "$aar/R.txt" >> "$BUILD_DIR/r-symbols.$pkg"
  else
    cat "$BUILD_DIR/R.txt" >> "$BUILD_DIR/r-symbols.$pkg"   # old AAR without R.txt: all symbols
  fi
done
for sym in "$BUILD_DIR"/r-symbols.*; do
  [ -f "$sym" ] || continue
  pkg=${sym##*/r-symbols.}
  dir="$GEN/${pkg//.//}"
  mkdir -p "$dir"
  awk -v pkg="$pkg" -v leftout="$BUILD_DIR/r-left-out.txt" '
    FNR == NR { key = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[key] = v; next }
    {
      key = $2 " " $3
      if (key in seen) next
      seen[key] = 1
      # not in the app: a symbol of an older transitive version, or of a left-out -v30+ folder
      if (!(key in val)) { missing++; print pkg " " key >> leftout; next }
      types[$2] = 1
      body[$2] = body[$2] "        public static final " $1 " " $3 " = " val[key] ";\n"
    }
    END {
      print "/* generated by scripts/android-resources.sh from R.txt files */"
      print "package " pkg ";"
      print ""
      print "public final class R {"
      for (t in types) { print "    public static final class " t " {"; printf "%s", body[t]; print "    }" }
      print "}"
      if (missing) printf "android-resources.sh: R of %s: %d symbols of its R.txt are not in the app (left out, see r-left-out.txt)\n", pkg, missing > "/dev/stderr"
    }' "$BUILD_DIR/R.txt" "$sym" > "$dir/R.java"
  rm -f "$sym"
done
