#!/bin/bash
# The start command: runs MainActivity under Robolectric on a TV-sized screen against the API
# stand-in, presses the keys given as arguments (DPAD_DOWN DPAD_CENTER BACK ...), prints what the
# screen shows as text after each, and writes target/screen.png where Robolectric's native graphics
# loads (its library has no Linux Arm build, so on Arm the text alone is printed).
cd "$(dirname "$0")/.."
keys=$(IFS=,; echo "$*")
extra=()
case "$(uname -m)" in
  x86_64|amd64) extra=(-Drobolectric.graphicsMode=NATIVE -Dscreenshot=target/screen.png) ;;
esac
MAVEN_OPTS=${MAVEN_OPTS:--Xmx6g} mvn -B -q test-compile surefire:test@app-start -Dkotlin.compiler.daemon=false -Dtest='AppStartTest#startsOnHomeWithTheFeedAndPressesTheGivenKeys' \
  -Dsurefire.failIfNoSpecifiedTests=false -Dkeys="$keys" "${extra[@]}"
