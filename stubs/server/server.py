#!/usr/bin/env python3
"""Stand-in for the app's backend: the POST /app.php?s=<route> routes the app uses and
GET /down/<game_id>.apk; state kept in memory while it runs, seeded from data.json;
it never sends an SMS, it prints the code ("SMS code for <phone>: <code>").
Start from the project root (prints "listening" once http and https both listen):
  python3 stubs/server/server.py [--http-port 80] [--https-port 443] [--bind 127.0.0.1] [--cert-dir build]
Makes a self-signed <cert-dir>/server.pem + server.key with openssl if missing.
"""
import argparse, collections, json, os, re, secrets, ssl, subprocess, sys, threading, time, types
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

START = time.time()
PHONE = re.compile(r"1[3-9]\d{9}")
LOCK = threading.Lock()
ROUTES = {}  # lower-case route -> (function(params, user), needs token, list route)
S = types.SimpleNamespace()  # all state, seeded by load()


def num(v, default=None):
    try:
        return int(v)
    except (TypeError, ValueError):
        return default


def ok(data):
    return 1, "获取成功", data


def newest(items):  # newest first; of equal times the later added first
    return sorted(items[::-1], key=lambda x: x["create_time"], reverse=True)


def page(p, items, empty="暂无数据"):  # 10 a page, p from 1
    n = max(num(p["p"], 1), 1)
    items = items[n * 10 - 10:n * 10]
    return ok(items) if items else (0, empty)


def route(name, auth=False, lst=False):
    def deco(f):
        ROUTES[name.lower()] = (f, auth, lst)
        return f
    return deco


def rows(keys, data):  # seed rows -> dicts; *_time values are hour offsets from server start
    return [{k: int(START + v * 3600) if k.endswith("_time") else v for k, v in zip(keys.split(), r)} for r in data]


def load(path):
    d = json.load(open(path, encoding="utf-8"))
    S.about, S.guide = d["about_us"], d["point_guide"]
    S.games = {x["id"]: x for x in d["games"]}
    S.servers = rows("id game_id server_name status start_time", d["servers"])
    S.gifts = {x["gift_id"]: x for x in d["gifts"]}  # codes: the unused ones
    S.goods = {x["good_id"]: x for x in d["goods"]}
    S.users, S.tokens, S.sms, S.addresses, S.orders = {}, {}, {}, [], []
    for u in d["users"]:
        add_user(**dict(u, **{k: rows("type_name point create_time", u.get(k, [])) for k in ("earned", "spent")}))
    S.invites = rows("inviter account award_coin create_time", d["invites"])
    S.comments = rows("id game_id nickname content create_time", d["comments"])


def add_user(account, password, nickname, sex, phone, point=0, earned=(), spent=()):
    u = dict(account=account, password=password, nickname=nickname, sex=num(sex, 0), phone=phone, point=point,
             earned=list(earned), spent=list(spent), token=secrets.token_hex(16), collects=set(), novices={})
    S.users[account] = S.tokens[u["token"]] = u
    return u


def pick(d, keys):
    return {k: d[k] for k in keys.split()}


def user_obj(u):
    return pick(u, "token account nickname sex phone point")


def game(p):
    return S.games.get(num(p["game_id"]))


def addrs(u):
    return [a for a in S.addresses if a["account"] == u["account"]]


def addr_obj(a):
    return pick(a, "id name phone region address is_default")


@route("user/send_msg")
def send_msg(p, u):
    phone = p["phone"]
    if not PHONE.fullmatch(phone): return -1, "手机号码不正确"
    code = "%06d" % secrets.randbelow(10 ** 6)
    S.sms[phone] = (code, time.time())
    print(f"SMS code for {phone}: {code}", flush=True)
    return 1, "验证码已发送"


@route("user/user_phone_register")
def phone_register(p, u):
    phone = p["phone"]
    if phone in S.users or phone and any(x["phone"] == phone for x in S.users.values()): return -3, "用户已存在"
    c = S.sms.get(phone)
    if not c or c[0] != p["v_code"] or time.time() - c[1] > 300: return -5, "验证码错误"
    del S.sms[phone]
    return 1, "注册成功", user_obj(add_user(phone, p["password"], p["nickname"], p["sex"], phone))


@route("user/user_register")
def register(p, u):
    acc = p["account"]
    if not re.fullmatch(r"[A-Za-z0-9]{6,15}", acc): return -1, "用户名不合法"
    if acc in S.users: return -3, "用户已存在"
    if p["password"] != p["repassword"]: return -4, "确认密码错误"
    return 1, "注册成功", user_obj(add_user(acc, p["password"], acc, p["sex"], ""))


@route("user/user_login")
def login(p, u):
    u = S.users.get(p["account"])
    if not u or u["password"] != p["password"]: return -1, "账号或密码错误"
    return 1, "登录成功", user_obj(u)


@route("user/change_pwd", auth=True)
def change_pwd(p, u):
    if p["old_password"] != u["password"]: return -2, "原密码错误"
    u["password"] = p["password"]
    return 1, "修改成功"


route("user/get_user_info", auth=True)(lambda p, u: ok(user_obj(u)))
route("Point/get_user_data", auth=True, lst=True)(lambda p, u: page(p, newest(u["earned"])))
route("Point/get_user_spend_point", auth=True, lst=True)(lambda p, u: page(p, newest(u["spent"])))
route("Point/point_guide")(lambda p, u: ok({"content": S.guide}))
route("Base/about_us")(lambda p, u: ok(dict(S.about)))


def invited(u):
    return newest([i for i in S.invites if i["inviter"] == u["account"]])


@route("Share/get_user_invite_info", auth=True)
def invite_info(p, u):
    mine = invited(u)
    return ok({"invite_num": str(len(mine)), "award_coin": str(sum(i["award_coin"] for i in mine))})


@route("Share/get_my_invite_record", auth=True, lst=True)
def invite_record(p, u):
    return page(p, [{"nickname": S.users[i["account"]]["nickname"], "create_time": i["create_time"]}
                    for i in invited(u)])


@route("Server/get_lists", lst=True)
def servers(p, u):  # status 1 opened (latest first), 2 upcoming (soonest first)
    status = num(p["status"])
    lst = sorted([x for x in S.servers if x["status"] == status], key=lambda x: x["start_time"], reverse=status == 1)
    return page(p, [dict(pick(x, "id game_id server_name start_time"), game_name=S.games[x["game_id"]]["name"],
                         icon=S.games[x["game_id"]]["icon"], down_url=f"http://games.example/down/{x['game_id']}.apk")
                    for x in lst])


@route("Gift/gift_lists_num", lst=True)
def gifts(p, u):
    q = p["game_name"]
    return page(p, [dict(gift_id=i, gift_name=g["name"], game_name=n, desribe=g["desribe"], novice_num=len(g["codes"]))
                    for i, g in sorted(S.gifts.items()) if q in (n := S.games[g["game_id"]]["name"])])


@route("Gift/get_novice", auth=True)
def get_novice(p, u):
    i = num(p["gift_id"])
    g = S.gifts.get(i)
    if not g: return 0, "礼包不存在"
    if i in u["novices"]: return 1, "已领取", {"novice": u["novices"][i]}
    if not g["codes"]: return 0, "礼包已领完"
    u["novices"][i] = code = g["codes"].pop(0)
    return 1, "领取成功", {"novice": code}


@route("Game/get_game_detail")
def game_detail(p, u):
    g = game(p)
    if not g: return 0, "游戏不存在"
    return ok({"id": g["id"], "game_name": g["name"], "icon": g["icon"],
               "collect_status": 1 if u and g["id"] in u["collects"] else 2})


@route("comment/get_comment", lst=True)
def get_comment(p, u):
    gi = num(p["game_id"])
    cs = newest([c for c in S.comments if c["game_id"] == gi])  # ids grow as comments are added
    return page(p, [pick(c, "id nickname content create_time") for c in cs], "暂无评论")


@route("comment/add_comment", auth=True)
def add_comment(p, u):
    text, g = p["comment"], game(p)
    if not text: return 0, "评论内容不能为空"
    if not g: return 0, "游戏不存在"
    S.comments.append(dict(id=max([c["id"] for c in S.comments] + [0]) + 1, game_id=g["id"],
                           nickname=u["nickname"], content=text, create_time=int(time.time())))
    return 1, "评论成功"


@route("Game/collect_game", auth=True)
def collect(p, u):
    g, status = game(p), num(p["status"])
    if not g: return 0, "游戏不存在"
    if status not in (1, 2): return 0, "参数错误"
    (u["collects"].add if status == 1 else u["collects"].discard)(g["id"])
    return 1, "收藏成功" if status == 1 else "取消收藏成功"


@route("Game/get_share_info")
def share_info(p, u):
    g = game(p)
    if not g: return 0, "分享失败"
    return ok({"title": g["name"], "content": g["description"],
               "share_url": f"https://games.example/game/{g['id']}.html", "icon": g["icon"]})


@route("PointShop/get_lists", lst=True)
def goods(p, u):  # type 1 physical goods, 2 platform coins, else all
    t = p["type"]
    return page(p, [dict(g) for _, g in sorted(S.goods.items()) if t not in ("1", "2") or str(g["good_type"]) == t],
                "暂无商品")


@route("PointShop/buy", auth=True)
def buy(p, u):
    g, n = S.goods.get(num(p["good_id"])), num(p["num"] or 1)
    if not g: return 0, "商品不存在"
    if n is None or n < 1: return 0, "兑换数量错误"
    if g["number"] < n: return 0, "商品已兑换完"
    cost = g["price"] * n
    if u["point"] < cost: return 0, "积分不足"
    aid = num(p["address_id"])
    addr = next((a for a in addrs(u) if a["id"] == aid), None)
    if g["good_type"] == 1 and not addr: return 0, "请选择收货地址"
    u["point"] -= cost
    g["number"] -= n
    u["spent"].append(dict(type_name="兑换" + g["good_name"], point=cost, create_time=int(time.time())))
    S.orders.append(dict(account=u["account"], good_id=g["good_id"], num=n, address_id=addr and aid))
    return 1, "兑换成功"


@route("UserAddress/get_default", auth=True)
def addr_default(p, u):
    a = [addr_obj(a) for a in addrs(u) if a["is_default"]]
    return ok(a[0]) if a else (0, "暂无收货地址")


@route("UserAddress/get_lists", auth=True, lst=True)
def addr_list(p, u):
    a = [addr_obj(a) for a in addrs(u)]
    return ok(a) if a else (0, "暂无收货地址")


@route("UserAddress/add", auth=True)
def addr_add(p, u):
    f = {k: p[k] for k in ("name", "phone", "region", "address")}
    if not all(f.values()): return 0, "请填写完整的收货信息"
    if not PHONE.fullmatch(f["phone"]): return 0, "手机号码不正确"
    a = dict(f, account=u["account"], id=len(S.addresses) + 1, is_default=0 if addrs(u) else 1)
    S.addresses.append(a)
    return 1, "添加成功", addr_obj(a)


@route("UserAddress/set_default", auth=True)
def addr_set_default(p, u):
    mine, aid = addrs(u), num(p["address_id"])
    if aid not in [a["id"] for a in mine]: return 0, "地址不存在"
    for a in mine:
        a["is_default"] = int(a["id"] == aid)
    return 1, "设置成功"


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    timeout = 120

    def log_message(self, *a):
        pass

    def send(self, code, ctype, body):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        # what a PHP backend's session sends: no reply may be kept in a client's cache
        self.send_header("Expires", "Thu, 19 Nov 1981 08:52:00 GMT")
        self.send_header("Cache-Control", "no-store, no-cache, must-revalidate")
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        m = re.fullmatch(r"/down/(\d+)\.apk", urlsplit(self.path).path)
        if not m: return self.api(b"")
        g = S.games.get(int(m[1]))
        if not g: return self.send(404, "text/plain", b"not found")
        body = (f"GUILD-APK-{g['id']}|".encode() * (g["size"] // 10 + 1))[:g["size"]]
        self.send(200, "application/vnd.android.package-archive", body)

    def do_POST(self):
        self.api(self.rfile.read(int(self.headers.get("Content-Length") or 0)))

    def api(self, body):
        q = parse_qs(urlsplit(self.path).query, keep_blank_values=True)
        s = q.pop("s", [""])[0].strip().strip("/").lower()
        q.update(parse_qs(body.decode("utf-8", "replace"), keep_blank_values=True))
        p = collections.defaultdict(str, {k: v[0].strip() for k, v in q.items()})  # "" when missing
        f, auth, lst = ROUTES.get(s, (lambda p, u: (0, "未知接口"), 0, 0))
        plain = not isinstance(self.connection, ssl.SSLSocket)  # tokens and passwords go over https only
        with LOCK:
            u = S.tokens.get(p["token"])
            status, msg, *data = (0, "请使用https") if plain and (p["token"] or p["password"]) \
                else (0, "请先登录") if auth and not u else f(p, u)
        data = data[0] if data else [] if lst else {}
        out = json.dumps({"status": status, "return_code": msg, "data": data}, ensure_ascii=False)
        self.send(200, "application/json; charset=utf-8", out.encode())


class Server(ThreadingHTTPServer):
    def handle_error(self, *a):  # quiet about dropped connections and bad TLS
        if not isinstance(sys.exc_info()[1], OSError): super().handle_error(*a)


def main():
    ap = argparse.ArgumentParser()
    for name, default in ("http-port", 80), ("https-port", 443), ("bind", "127.0.0.1"), ("cert-dir", "build"):
        ap.add_argument("--" + name, type=type(default), default=default)
    a = ap.parse_args()
    load(os.path.join(os.path.dirname(__file__), "data.json"))
    crt, key = os.path.join(a.cert_dir, "server.pem"), os.path.join(a.cert_dir, "server.key")
    if not (os.path.exists(crt) and os.path.exists(key)):
        os.makedirs(a.cert_dir, exist_ok=True)
        subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "3650",
                        "-subj", "/CN=api.guild.example", "-addext",
                        "subjectAltName=DNS:api.guild.example,DNS:guild.example,DNS:api.example,DNS:games.example",
                        "-keyout", key, "-out", crt], check=True, capture_output=True)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(crt, key)
    http, https = Server((a.bind, a.http_port), Handler), Server((a.bind, a.https_port), Handler)
    https.socket = ctx.wrap_socket(https.socket, server_side=True, do_handshake_on_connect=False)
    for x in http, https:
        threading.Thread(target=x.serve_forever, daemon=True).start()
    print("listening", flush=True)
    try:
        threading.Event().wait()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
