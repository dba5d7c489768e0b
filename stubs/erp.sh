#!/usr/bin/env bash
# Stand-in for the ERP's side of the dashboard: the ERP's PostgreSQL database and the ERP jar.
# Installs postgresql when it is absent, starts a cluster on 127.0.0.1, creates the role and the database
# named in home/dashboard.properties, reloads stubs/erp/schema.sql from scratch, and builds the ERP jar stand-in
# from stubs/erp/src/ into the telnerio.home folder (stubs/erp/home), beside dashboard.properties.
set -euo pipefail
cd "$(dirname "$0")/erp"
banco=$(sed -n 's/^banco=//p' home/dashboard.properties)
usuario=$(sed -n 's/^usuario=//p' home/dashboard.properties)
senha=$(sed -n 's/^senha=//p' home/dashboard.properties)

if ! command -v pg_ctlcluster >/dev/null; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi
versao=$(ls /usr/lib/postgresql | sort -n | tail -1)
pg_lsclusters -h | grep -q "^$versao main" || pg_createcluster "$versao" main >/dev/null
pg_ctlcluster "$versao" main start >/dev/null 2>&1 || true
timeout 60 sh -c 'until pg_isready -q -h 127.0.0.1; do sleep 1; done' ||
	{ tail -20 "/var/log/postgresql/postgresql-$versao-main.log"; exit 1; }

como_postgres() { PGOPTIONS=--client-min-messages=warning runuser -u postgres -- psql -q -v ON_ERROR_STOP=1 -c "$1"; }
como_postgres "DO \$\$ BEGIN IF NOT EXISTS (SELECT FROM pg_roles WHERE rolname = '$usuario') THEN
	CREATE ROLE $usuario LOGIN PASSWORD '$senha'; END IF; END \$\$"
como_postgres "DROP DATABASE IF EXISTS $banco WITH (FORCE)"
como_postgres "CREATE DATABASE $banco OWNER $usuario ENCODING 'UTF8' TEMPLATE template0"
PGPASSWORD=$senha psql -q -v ON_ERROR_STOP=1 -h 127.0.0.1 -U $usuario -d "$banco" -f schema.sql >/dev/null

rm -rf build
javac -d build src/erp/*.java
jar cf home/erp.jar -C build .
rm -rf build
