#!/usr/bin/env python3
"""Plain stand-in for the app's panel server, for runs on this machine.

Not the real panel: it holds two demo users (the second without bank details),
the day's games, notices, slides and settings in memory and answers every call
of the app's ApiInterface with JSON computed from the request and from that
state. Placed bids lower the balance and show in the bid history, withdrawal
requests in the payment requests, sent chat messages (with their uploaded
image, served back under /uploads/) in the thread.
Nothing is written to disk; a restart starts over.

    python3 stubs/panel.py PORT        # listens on 127.0.0.1:PORT

Point the app at it with the system property panel.url=http://127.0.0.1:PORT/
Python 3 standard library only.
"""
import datetime
import email.parser
import email.policy
import json
import mimetypes
import re
import sys
import threading
import traceback
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

TODAY = datetime.date.today()
DATES = ",".join(str(TODAY + datetime.timedelta(days=d)) for d in range(3))  # yyyy-MM-dd
LOCK = threading.Lock()


def now():
    return datetime.datetime.now().strftime("%Y-%m-%d %H:%M:%S")


def game(gid, name, time, status, close_status, open_result="", close_result=""):
    """A game as the app's Game model reads it, plus the results it holds."""
    return {"id": gid, "name": name, "time": time, "date": str(TODAY), "dates": DATES,
            "status": status, "close_status": close_status, "play_type": "open" if status else "close",
            "open_result": open_result, "close_result": close_result}


STATE = {
    "users": {"1": {"user_id": "1", "name": "Demo User", "mobile": "9876543210",
                    "password": "demo123", "balance": 1000, "bank_details": True},
              "2": {"user_id": "2", "name": "Second User", "mobile": "9876543211",
                    "password": "demo123", "balance": 1000, "bank_details": False}},
    "settings": {"whatsapp_number": "919876500000", "mobile_number": "9876500000",
                 "minimum_withdrawal_amount": 500, "bet_active": True},
    "main": [game("1", "Sunrise", "10:00 AM - 11:00 AM", True, True),
             game("2", "Midday", "12:00 PM - 02:00 PM", False, True, "138-2"),
             game("3", "Evening", "05:00 PM - 07:00 PM", True, True),
             game("4", "Dawn", "06:00 AM - 07:00 AM", False, False, "456-5", "290-1")],
    "starline": [game("11", "Starline", "09:00 AM", False, False, "127-0"),
                 game("12", "Starline", "01:00 PM", True, True),
                 game("13", "Starline", "06:00 PM", True, True)],
    "jackpot": [game("21", "Jackpot", "09:30 AM", False, False, "47"),
                game("22", "Jackpot", "02:30 PM", True, True),
                game("23", "Jackpot", "08:30 PM", True, True)],
    "slides": ["slide1.jpg", "slide2.jpg", "slide3.jpg"],
    "notices": [{"name": "Welcome", "description": "<p>Welcome to the <b>demo panel</b>.</p>"},
                {"name": "Timings", "description": "<ul><li>Bids close at the game's time.</li>"
                                                   "<li>Results follow within minutes.</li></ul>"}],
    "bids": [], "withdrawals": [], "uploads": {},
    "messages": [{"id": "1", "user_id": "1", "message": "Hello! How can we help you?",
                  "sender": "admin", "date": now(), "image": None}],
}


def answer(g):
    """Result text of a game: "" while open, "138-2" after the open result, "456-51-290" after both."""
    o, c = g["open_result"], g["close_result"]
    if not (o and c):
        return o
    (op, od), (cp, cd) = o.split("-"), c.split("-")
    return "%s-%s%s-%s" % (op, od, cd, cp)


def public(g):
    out = {k: g[k] for k in ("id", "name", "time", "date", "dates", "status", "close_status", "play_type")}
    out["answer"] = answer(g)
    return out


def find_game(market, gid):
    return next((g for g in STATE[market] if g["id"] == gid), None)


def user_of(f):
    return STATE["users"].get(f.get("user_id", ""))


def fail(msg, key="msg"):
    return {"status": False, key: msg}


def needs_user(fn):
    def wrapped(f, req):
        u = user_of(f)
        return fn(u, f, req) if u else fail("Unknown user, please log in again")
    return wrapped


def login(f, req):
    u = next((u for u in STATE["users"].values()
              if u["mobile"] == f.get("mobile", "").strip() and u["password"] == f.get("password")), None)
    if not u:
        return fail("Invalid mobile number or password")
    return {"status": True, "msg": "Login successful", "user": {
        "user_id": u["user_id"], "name": u["name"], "mobile": u["mobile"], "balance": str(u["balance"])}}


def sessions(g, date):
    """Sessions of a main-market game still open for bids on that date."""
    if date != str(TODAY):
        return ["Open", "Close"] if date in g["dates"].split(",") else []
    return (["Open"] if g["status"] else []) + (["Close"] if g["close_status"] else [])


def game_types(u, f, req):
    g = find_game("main", f.get("game_id", ""))
    if not g:
        return fail("Unknown game")
    lst = sessions(g, f.get("date", ""))
    return {"status": True, "msg": "" if lst else "Betting is closed for this date", "list": lst}


def add_bids(market):
    """add_bids / add_bids_starline / add_bids_jackpot: the total points lower the balance."""
    def handler(u, f, req):
        g = find_game(market, f.get("game_id", ""))
        if not g:
            return fail("Unknown game")
        date, session = f.get("date", ""), f.get("session", "").lower()
        if market == "main":
            if session.capitalize() not in sessions(g, date):
                return fail("Betting is closed for this session")
        elif not g["status"] or date not in g["dates"].split(","):
            return fail("Betting is closed for this game")
        try:
            bids = json.loads(f.get("bids", ""))
            total = sum(int(b["points"]) for b in bids)
        except (ValueError, TypeError, KeyError):
            return fail("Invalid bids")
        if not bids or total <= 0:
            return fail("Please add some bids!")
        if total > u["balance"]:
            return fail("Insufficient balance")
        u["balance"] -= total
        for b in bids:
            STATE["bids"].append({
                **{k: b.get(k) or "" for k in ("show_digit", "digit", "points", "gametype", "open_pana",
                                               "close_pana", "sangam_type", "motor_digits")},
                "id": str(len(STATE["bids"]) + 1), "user_id": u["user_id"], "market": market,
                "name": g["name"], "time": g["time"],
                "play_type": session or b.get("play_type") or market,
                "bid_date": date, "inserted_at": now(), "status": "0"})
        return {"status": True, "msg": "Bids Placed Successfully!", "balance": str(u["balance"])}
    return needs_user(handler)


def withdraw(u, f, req):
    if not u["bank_details"]:
        return dict(fail("Please add your bank details to your profile first", "message"), bank_details_error=True)
    amount = f.get("amount", "").strip()
    minimum = STATE["settings"]["minimum_withdrawal_amount"]
    if not amount.isdigit():
        return fail("Please enter a valid amount", "message")
    if int(amount) < minimum:
        return fail("Minimum withdrawal is %d" % minimum, "message")
    if int(amount) > u["balance"]:
        return fail("Insufficient balance", "message")
    STATE["withdrawals"].append({"id": str(len(STATE["withdrawals"]) + 1), "user_id": u["user_id"],
                                 "amount": amount, "status": "Pending", "admin_log": "", "remarks": "",
                                 "inserted_at": now()})
    return {"status": True, "message": "Withdrawal request submitted", "bank_details_error": False}


def send_message(u, f, req):
    upload = f.get("image") if isinstance(f.get("image"), tuple) else None  # (file name, type, bytes)
    if not f.get("message", "").strip() and not upload:
        return fail("Please type a message")
    image = None
    if upload:
        name, ctype, data = upload
        key = "%d_%s" % (len(STATE["uploads"]) + 1, re.sub(r"[^A-Za-z0-9._-]", "_", name or "image.jpg"))
        STATE["uploads"][key] = (ctype, data)
        image = "http://%s/uploads/%s" % (req.headers.get("Host") or "127.0.0.1", key)
    STATE["messages"].append({"id": str(len(STATE["messages"]) + 1), "user_id": u["user_id"],
                              "message": f.get("message", ""), "sender": "user", "date": now(), "image": image})
    return {"status": True, "msg": "Message sent"}


def listing(msg, items):
    return {"status": True, "msg": msg if not items else "", "list": items}


def results(u, f, req):
    out = []
    for g in STATE["main"]:
        if g["open_result"]:
            out.append({"id": g["id"], "name": g["name"], "date": g["date"], "play_type": "open",
                        "answer": g["open_result"]})
        if g["close_result"]:
            out.append({"id": g["id"], "name": g["name"], "date": g["date"], "play_type": "close",
                        "answer": answer(g)})
    return listing("No results yet", out)


def games(market):
    return needs_user(lambda u, f, req: {"status": True, "msg": "", "balance": str(u["balance"]),
                                         "list": [public(g) for g in STATE[market]]})


HANDLERS = {
    "login": login,
    "get_settings": lambda f, req: {"status": True, **STATE["settings"]},
    "get_slides": lambda f, req: listing("No slides", [{"image": s} for s in STATE["slides"]]),
    "get_games": games("main"),
    "get_starline_games": games("starline"),
    "get_jackpot_games": games("jackpot"),
    "get_game_type": needs_user(game_types),
    "add_bids": add_bids("main"),
    "add_bids_starline": add_bids("starline"),
    "add_bids_jackpot": add_bids("jackpot"),
    "check_balance": needs_user(lambda u, f, req: {"status": True, "balance": str(u["balance"])}),
    "get_my_bids": needs_user(lambda u, f, req: listing(
        "No bids yet", [b for b in reversed(STATE["bids"]) if b["user_id"] == u["user_id"]])),
    "get_results": needs_user(results),
    "get_noticeboard": needs_user(lambda u, f, req: listing("No notices", STATE["notices"])),
    "check_withdrawal": needs_user(lambda u, f, req: {"status": True, "enabled": True,
                                                      "message": "Withdrawals are open"}),
    "withdraw_request": needs_user(withdraw),
    "get_payment_requests": needs_user(lambda u, f, req: listing(
        "No payment requests", [w for w in reversed(STATE["withdrawals"]) if w["user_id"] == u["user_id"]])),
    "send_message": needs_user(send_message),
    "get_replies": needs_user(lambda u, f, req: listing(
        "No messages", [m for m in STATE["messages"] if m["user_id"] == u["user_id"]])),
}


def parse_multipart(ctype, body):
    """Form fields of a multipart/form-data body; a file part becomes (filename, type, bytes)."""
    msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
        b"Content-Type: " + ctype.encode("latin-1") + b"\r\n\r\n" + body)
    fields = {}
    for part in msg.iter_parts():
        name = part.get_param("name", header="content-disposition")
        data = part.get_payload(decode=True) or b""
        if part.get_filename() is not None:
            ctype = part.get("Content-Type") and part.get_content_type()
            fields[name] = (part.get_filename(), ctype or mimetypes.guess_type(part.get_filename())[0]
                            or "application/octet-stream", data)
        else:
            fields[name] = data.decode("utf-8", "replace")
    return fields


class Handler(BaseHTTPRequestHandler):
    def log_message(self, fmt, *args):  # quiet: it shares the terminal with the app's driver
        pass

    def reply(self, code, body, ctype="application/json; charset=utf-8"):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def serve(self, fields):
        path = urllib.parse.urlsplit(self.path).path
        if self.command == "GET" and "/uploads/" in path:
            up = STATE["uploads"].get(path.rsplit("/", 1)[-1])
            if up:
                return self.reply(200, up[1], up[0])
        handler = HANDLERS.get(path.rstrip("/").rsplit("/", 1)[-1])
        if not handler:
            return self.reply(404, json.dumps(fail("Not found: " + path)).encode())
        try:
            with LOCK:
                out = handler(fields, self)
        except Exception as e:  # a slip of the stand-in: say so instead of dropping the connection
            traceback.print_exc()
            return self.reply(500, json.dumps(fail("Stand-in error: %r" % e)).encode())
        self.reply(200, json.dumps(out).encode())

    def do_GET(self):
        query = urllib.parse.urlsplit(self.path).query
        self.serve(dict(urllib.parse.parse_qsl(query, keep_blank_values=True)))

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        ctype = self.headers.get("Content-Type", "")
        if ctype.startswith("multipart/form-data"):
            fields = parse_multipart(ctype, body)
        else:
            fields = dict(urllib.parse.parse_qsl(body.decode("utf-8"), keep_blank_values=True))
        self.serve(fields)


if __name__ == "__main__":
    if len(sys.argv) != 2 or not sys.argv[1].isdigit():
        sys.exit("usage: python3 stubs/panel.py PORT")
    port = int(sys.argv[1])
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("Panel stand-in on http://127.0.0.1:%d/" % port)
    for u in STATE["users"].values():
        print("  demo user: mobile %s, password %s (balance %d%s)" % (
            u["mobile"], u["password"], u["balance"], "" if u["bank_details"] else ", no bank details"))
    sys.stdout.flush()
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
