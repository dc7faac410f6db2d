#!/usr/bin/env bash
# Starts the app server detached:  start_appsvr.sh [--svc_name=<short name>]  (see start_svc.sh for
# the output and pid files). It is the servlet host of the Tomcat 3.3 stand-in (stubs/) with
# austin.appsvr.current.admin.AustinContextInterceptor, serving the web application in
# $TOP/etc/appsvr on localhost:<appsvr_port of etc/austin.properties>.
TOP=$(cd "$(dirname "$0")/../../.." && pwd)
SVC_NAME=appsvr
for a in "$@"; do
  case $a in --svc_name=*) SVC_NAME=${a#--svc_name=} ;; esac
done
B=${BUILD_DIR:-$TOP/target}
if [ ! -d "$B/classes" ] || [ ! -f "$B/classpath.txt" ]; then
  (cd "$TOP" && mvn -q compile dependency:build-classpath -DbuildDir="$B" -Dmdep.outputFile="$B/classpath.txt" >&2) || exit 1
fi
mkdir -p "$TOP/logs/tomcat"
"$TOP/bin/go/start/start_rmiregistry.sh" || exit 1
PORT=$(sed -n 's/^appsvr_port=\s*//p' "$TOP/etc/austin.properties" | tr -d '[:space:]')
# the servlet host needs the Servlet 3.1 API first; the 2.2 API the code is compiled against goes last
CP=$(tr ':' '\n' <"$B/classpath.txt" | grep -v '/servlet-api-2\.2\.jar$' | paste -sd:)
CP=$CP:$(tr ':' '\n' <"$B/classpath.txt" | grep '/servlet-api-2\.2\.jar$')
nohup java -cp "$B/classes:$CP" -DTOP="$TOP" -Dsvc_name="$SVC_NAME" -Dfile.encoding=ISO-8859-1 ${JAVA_OPTS:-} \
  org.apache.tomcat.startup.Main start -port "$PORT" -webapp "$TOP/etc/appsvr" \
  -interceptor austin.appsvr.current.admin.AustinContextInterceptor \
  >"$TOP/logs/$SVC_NAME.out" 2>&1 </dev/null &
echo $! >"$TOP/logs/$SVC_NAME.pid"
echo "started the app server as '$SVC_NAME' on port $PORT (pid $!, output in $TOP/logs/$SVC_NAME.out)"
