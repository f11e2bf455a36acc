#!/usr/bin/env python3
"""Stand-in for the app's server (its backend can't be had here).

Serves what the app calls under /prodapi/: setting/uprate, setting/version (GET and POST) and
setting/downloadUrl, each as {"code":10000,"data":{"value":...}} with the value from config.json;
files/<apk> (the update package named in config.json); and reportData, which keeps each POSTed
JSON array of records (printed, and appended as one line to the reports file of config.json)
and answers {"code":10000}, or {"code":10001} for a body that is not a JSON array.

Usage: python3 stubs/server/stub_server.py [config.json]
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
CONFIG = json.load(open(sys.argv[1] if len(sys.argv) > 1 else os.path.join(HERE, "config.json")))
BASE = "http://%s:%d" % (CONFIG["host"], CONFIG["port"])
SETTINGS = {
    "/prodapi/setting/uprate": CONFIG["uprate"],
    "/prodapi/setting/version": CONFIG["version"],
    "/prodapi/setting/downloadUrl": BASE + "/prodapi/files/" + CONFIG["apk"],
}


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body, content_type="application/json; charset=utf-8"):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def answer_json(self, obj):
        self.answer(200, json.dumps(obj, ensure_ascii=False).encode("utf-8"))

    def do_GET(self):
        path = self.path.split("?")[0]
        if path in SETTINGS:
            self.answer_json({"code": 10000, "data": {"value": SETTINGS[path]}})
        elif path == "/prodapi/files/" + CONFIG["apk"]:
            with open(os.path.join(HERE, CONFIG["apk"]), "rb") as f:
                self.answer(200, f.read(), "application/vnd.android.package-archive")
        else:
            self.answer(404, b'{"code":404}')

    def do_POST(self):
        path = self.path.split("?")[0]
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if path == "/prodapi/reportData":
            try:
                records = json.loads(body.decode("utf-8"))
            except ValueError:
                records = None
            if not isinstance(records, list):
                self.answer_json({"code": 10001, "msg": "body is not a JSON array"})
                return
            line = json.dumps(records, ensure_ascii=False)
            print("reportData: %d record(s) %s" % (len(records), line), flush=True)
            with open(os.path.join(HERE, CONFIG["reports"]), "a", encoding="utf-8") as f:
                f.write(line + "\n")
            self.answer_json({"code": 10000})
        elif path == "/prodapi/setting/version":
            self.do_GET()
        else:
            self.answer(404, b'{"code":404}')


if __name__ == "__main__":
    print("stub server on " + BASE, flush=True)
    ThreadingHTTPServer((CONFIG["host"], CONFIG["port"]), Handler).serve_forever()
