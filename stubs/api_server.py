#!/usr/bin/env python3
"""Stand-in for the app's backend (which can't be had here): serves the app's data from catalogue.json and the
files under files/, computing pages and look-ups from each request. Usage: python3 stubs/api_server.py PORT"""
import json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "catalogue.json")) as f:
    CATALOGUE = json.load(f)


def absolute(value, base):
    """Every catalogue string that names a served file becomes an absolute URL of this server."""
    if isinstance(value, str) and value.startswith("files/"):
        return base + "/" + value
    if isinstance(value, list):
        return [absolute(v, base) for v in value]
    if isinstance(value, dict):
        return {k: absolute(v, base) for k, v in value.items()}
    return value


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body=b"", kind="application/json"):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def answer(self, data):
        if data is None:
            return self.send(404, b'{"error":"not found"}')
        self.send(200, json.dumps(absolute(data, "http://" + self.headers["Host"])).encode())

    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        parts = [p for p in url.path.split("/") if p]
        if parts == ["home"]:
            page, size = int(q.get("page", 0)), int(q.get("size", 6))
            items = CATALOGUE["home"]
            self.answer({"items": items[page * size:(page + 1) * size], "page": page,
                         "hasMore": (page + 1) * size < len(items)})
        elif parts == ["themes"]:
            offset, size, themes = int(q.get("offset", 0)), int(q.get("size", 10)), CATALOGUE["themes"]
            # Pages run round the catalogue, so that every weekday's offset has themes.
            self.answer({"themes": [themes[(offset + i) % len(themes)] for i in range(min(size, len(themes)))]})
        elif parts == ["textarts"]:
            self.answer({"items": CATALOGUE["textarts"]})
        elif len(parts) == 2 and parts[0] in ("packs", "emoticons"):
            self.answer(CATALOGUE[parts[0]].get(parts[1]))
        elif parts == ["ai", "styles"]:
            self.answer({"styles": CATALOGUE["ai_styles"]})
        elif parts == ["exchange"]:
            self.answer(CATALOGUE["exchange"])
        elif len(parts) == 2 and parts[0] == "files" and os.path.isfile(os.path.join(HERE, "files", parts[1])):
            with open(os.path.join(HERE, "files", parts[1]), "rb") as f:
                self.send(200, f.read(), "application/octet-stream")
        else:
            self.answer(None)

    def do_POST(self):
        url = urlparse(self.path)
        style = parse_qs(url.query).get("style", [None])[0]
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        if url.path == "/ai/style" and any(s.get("id") == style for s in CATALOGUE["ai_styles"]):
            # The AI styling stand-in returns the picture it was given.
            self.send(200, body, "application/octet-stream")
        else:
            self.answer(None)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
