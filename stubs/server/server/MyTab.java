/*
 * Backend stand-in: the endpoints of the "my" tab (profile, area, authorisation of doctors,
 * comments, collections, feedback, system notices) and of the dealer stock screens (stores,
 * stock lists, moving and lending out, the area, hospital and store pickers).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MyTab {

    /** Days an authorisation given through createAuth lasts. */
    static final int AUTH_DAYS = 30;

    static void register(Server s) {
        State st = s.state;

        s.on("/doctor/user/authtime", r -> {
            JSONObject u = st.user(r.need("uid"));
            if (u == null) return noUser();
            String end = u.getString("authend");
            long days = end == null ? 0 : ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(end));
            if (days < 0) {
                u.put("is_manger", 0);
                u.remove("authend");
                days = 0;
            }
            JSONObject data = new JSONObject(true);
            data.put("is_manger", u.getIntValue("is_manger"));
            data.put("time", days);
            return Server.ok(data);
        });

        s.on("/doctor/User/savename", r -> setField(st, r, "name", r.need("name")));
        s.on("/doctor/User/savesign", r -> setField(st, r, "signature", r.need("sign")));

        s.on("/doctor/User/savehead", r -> {
            JSONObject u = st.user(r.need("uid"));
            if (u == null) return noUser();
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                if (!f.getKey().startsWith("head:")) continue;
                u.put("head", s.keepUpload(f.getKey().substring(5), f.getValue()));
                JSONObject data = new JSONObject();
                data.put("head", s.url() + u.getString("head"));
                return Server.ok(data);
            }
            throw new Server.Missing("head");
        });

        // level "province": the provinces (children of the top-level areas); "city": children of code
        s.on("/doctor/city/GetCity", r -> {
            if (!"province".equals(r.need("level"))) return rows(children(st, r.need("code")));
            JSONArray out = new JSONArray();
            for (Object a : children(st, "")) out.addAll(children(st, ((JSONObject) a).getString("code")));
            return rows(out);
        });

        s.on("/doctor/user/modifyarea", r -> {
            JSONObject u = st.user(r.need("uid"));
            if (u == null) return noUser();
            JSONObject p = st.find("regions", "code", r.need("provincecode"));
            JSONObject c = st.find("regions", "code", r.need("citycode"));
            if (p == null || c == null || !p.getString("code").equals(c.getString("parent"))) return Server.fail(1008, "地区错误");
            u.put("province", region(p));
            u.put("city", region(c));
            return Server.ok(null);
        });

        s.on("/doctor/Group/getAuthorization", r -> {
            String uid = r.need("uid");
            if (!privileged(st, uid)) return Server.fail(1007, "无权限");
            JSONArray had = new JSONArray(), no = new JSONArray();
            for (Object o : st.list("users")) {
                JSONObject u = (JSONObject) o;
                if (!"doctor".equals(u.getString("role")) || uid.equals(u.getString("id"))) continue;
                JSONObject row = new JSONObject(true);
                row.put("id", u.getString("id"));
                row.put("name", u.getString("name"));
                row.put("status", u.getIntValue("is_manger") == 1 ? "1" : "0");
                (u.getIntValue("is_manger") == 1 ? had : no).add(row);
            }
            JSONObject data = new JSONObject(true);
            data.put("manger", had);
            data.put("nomanger", no);
            return Server.ok(data);
        });

        s.on("/doctor/Group/createAuth", r -> auth(st, r, true));
        s.on("/doctor/Group/delAuth", r -> auth(st, r, false));

        // the finished cases (status "1") of the user with a comment (seed key "comments", by gid);
        // type "1" when the user wrote it (may modify it), "2" otherwise
        s.on("/doctor/Comment/commentlist", r -> {
            String uid = r.need("uid");
            JSONArray out = new JSONArray();
            for (JSONObject g : finished(st, uid)) {
                JSONObject c = st.find("comments", "gid", g.getString("id"));
                if (c == null) continue;
                JSONObject row = new JSONObject(true);
                row.put("id", g.getString("id"));
                row.put("anli", g.getString("name"));
                row.put("time", c.containsKey("edittime") ? c.getString("edittime") : c.getString("time"));
                row.put("content", c.getString("content"));
                row.put("type", uid.equals(c.getString("uid")) ? "1" : "2");
                out.add(row);
            }
            return rows(page(out, r));
        });

        s.on("/doctor/Comment/notcommentlist", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject g : finished(st, r.need("uid"))) {
                if (st.find("comments", "gid", g.getString("id")) != null) continue;
                JSONObject p = g.getJSONObject("patient");
                JSONObject row = new JSONObject(true);
                row.put("id", g.getString("id"));
                row.put("name", p.getString("name"));
                row.put("sex", "1".equals(p.getString("sex")) ? "男" : "女");
                row.put("age", p.getString("age"));
                row.put("didian", g.getString("didian"));
                row.put("time", g.getString("shoushutime"));
                out.add(row);
            }
            return rows(page(out, r));
        });

        s.on("/doctor/User/collectlist", r -> {
            String uid = r.need("uid");
            JSONArray out = new JSONArray();
            for (Object o : st.list("collects")) {
                JSONObject c = (JSONObject) o;
                JSONObject a = st.find("articles", "id", c.getString("aid"));
                if (!uid.equals(c.getString("uid")) || a == null) continue;
                JSONObject row = new JSONObject(true);
                for (String k : Arrays.asList("id", "title", "summary", "img", "createtime")) row.put(k, a.getString(k));
                row.put("url", s.url() + a.getString("url"));
                out.add(row);
            }
            return rows(out);
        });

        s.on("/doctor/User/feedback", r -> {
            JSONObject f = new JSONObject(true);
            f.put("uid", r.need("uid"));
            f.put("content", r.need("content"));
            f.put("time", LocalDate.now().toString());
            st.list("feedbacks").add(f);
            return Server.ok(null);
        });

        // the notices (seed key "notices"; without uid for everyone) of the user; listing them reads them
        s.on("/doctor/User/systemmsg", r -> {
            String uid = r.need("uid");
            JSONArray out = new JSONArray();
            for (Object o : st.list("notices")) {
                JSONObject n = (JSONObject) o;
                if (!forUser(n, uid)) continue;
                if (!n.getJSONArray("read").contains(uid)) n.getJSONArray("read").add(uid);
                JSONObject row = new JSONObject(true);
                for (String k : Arrays.asList("id", "title", "content", "time")) row.put(k, n.getString(k));
                out.add(row);
            }
            return rows(out);
        });

        // a store ("fenku") of the list "stock" belongs to a dealer (uid) and sits at a hospital (hid)
        s.on("/doctor/kucun/kuncunhome", r -> {
            String uid = r.need("uid");
            JSONArray out = new JSONArray();
            int all = 0;
            for (Object o : st.list("stock")) {
                JSONObject k = (JSONObject) o;
                if (!uid.equals(k.getString("uid"))) continue;
                JSONObject row = store(st, k);
                row.put("count", String.valueOf(k.getJSONArray("zhijias").size()));
                all += k.getJSONArray("zhijias").size();
                out.add(row);
            }
            JSONObject data = new JSONObject(true);
            data.put("allcount", String.valueOf(all));
            data.put("fenkulist", out);
            return Server.ok(data);
        });

        // type 1 in stock, 2 on order; rows grouped by product type and model
        s.on("/doctor/kucun/kucunlist", r -> {
            JSONObject k = st.find("stock", "id", r.need("id"));
            if (k == null) return noStore();
            String type = r.need("type");
            Map<String, JSONObject> groups = new LinkedHashMap<>();
            for (Object o : k.getJSONArray("zhijias")) {
                JSONObject z = (JSONObject) o;
                if (!type.equals(z.getString("type"))) continue;
                JSONObject g = groups.get(z.getString("zhijiatype") + z.getString("xinghao"));
                if (g == null) {
                    g = new JSONObject(true);
                    g.put("zhijiatype", z.getString("zhijiatype"));
                    g.put("xinghao", z.getString("xinghao"));
                    g.put("zhijias", new JSONArray());
                    groups.put(z.getString("zhijiatype") + z.getString("xinghao"), g);
                }
                JSONObject row = new JSONObject(true);
                for (String f : Arrays.asList("lot", "origin", "rukutime", "youxiaotime")) row.put(f, z.getString(f));
                row.put("area", k.getString("area"));
                g.getJSONArray("zhijias").add(row);
            }
            JSONArray out = new JSONArray();
            out.addAll(groups.values());
            return rows(out);
        });

        s.on("/doctor/kucun/movetofenkulist", r -> {
            JSONObject k = st.find("stock", "id", r.need("id"));
            if (k == null) return noStore();
            JSONArray out = new JSONArray();
            for (Object o : st.list("stock")) {
                JSONObject other = (JSONObject) o;
                if (other != k && k.getString("uid").equals(other.getString("uid"))) out.add(store(st, other));
            }
            return rows(out);
        });

        s.on("/doctor/kucun/moveku", r -> move(st, r, false));
        s.on("/doctor/kucun/lendout", r -> move(st, r, true));

        s.on("/doctor/city/getArea", r -> rows(children(st, "")));
        s.on("/doctor/city/getcountry", r -> rows(children(st, r.need("code"))));

        s.on("/doctor/city/getHospital", r -> {
            String code = r.need("code");
            JSONArray out = new JSONArray();
            for (Object o : st.list("hospitals")) {
                JSONObject h = (JSONObject) o;
                for (JSONObject g = st.find("regions", "code", h.getString("code")); g != null; g = st.find("regions", "code", g.getString("parent"))) {
                    if (code.equals(g.getString("code"))) {
                        out.add(h);
                        break;
                    }
                }
            }
            return rows(out);
        });

        s.on("/doctor/city/getDistributor", r -> {
            String hid = r.need("id");
            JSONArray out = new JSONArray();
            for (Object o : st.list("stock")) {
                if (hid.equals(((JSONObject) o).getString("hid"))) out.add(store(st, (JSONObject) o));
            }
            return rows(out);
        });
    }

    static JSONObject noUser() { return Server.fail(1001, "用户不存在"); }
    static JSONObject noStore() { return Server.fail(1009, "分库不存在"); }

    /** A list answer: 2004 "no data" (with the empty list) when there is nothing to show. */
    static JSONObject rows(JSONArray a) {
        return a.isEmpty() ? Server.answer(2004, "暂无数据", a) : Server.ok(a);
    }

    static JSONObject setField(State st, Server.Req r, String field, String value) {
        JSONObject u = st.user(r.need("uid"));
        if (u == null) return noUser();
        u.put(field, value);
        return Server.ok(null);
    }

    /** The implanted groups (status "1") the user is a member of. */
    static List<JSONObject> finished(State st, String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : st.list("groups")) {
            JSONObject g = (JSONObject) o;
            if (!"1".equals(Cases.status(g))) continue;
            for (String k : Arrays.asList("adviser", "dealer", "doctor", "director")) {
                if (g.getJSONArray(k) != null && g.getJSONArray(k).contains(uid)) {
                    out.add(g);
                    break;
                }
            }
        }
        return out;
    }

    /** Whether a notice is for the user: addressed to it, or without uid (for everyone). */
    static boolean forUser(JSONObject n, String uid) {
        String to = n.getString("uid");
        return to == null || to.isEmpty() || uid.equals(to);
    }

    /** Page pageid (from 1) of ten rows. */
    static JSONArray page(JSONArray a, Server.Req r) {
        int from = (Integer.parseInt(r.opt("pageid", "1")) - 1) * 10;
        JSONArray out = new JSONArray();
        out.addAll(a.subList(Math.min(from, a.size()), Math.min(from + 10, a.size())));
        return out;
    }

    static boolean privileged(State st, String uid) {
        JSONObject u = st.user(uid);
        return u != null && u.getIntValue("iscq") == 1;
    }

    /** Gives (for AUTH_DAYS) or takes away a doctor's authorisation; answers the new status. */
    static JSONObject auth(State st, Server.Req r, boolean give) {
        if (!privileged(st, r.need("uid"))) return Server.fail(1007, "无权限");
        JSONObject u = st.user(r.need("id"));
        if (u == null) return noUser();
        u.put("is_manger", give ? 1 : 0);
        if (give) u.put("authend", LocalDate.now().plusDays(AUTH_DAYS).toString());
        else u.remove("authend");
        JSONObject data = new JSONObject();
        data.put("status", give ? "1" : "0");
        return Server.ok(data);
    }

    /** The regions under parent ("" for the top-level areas) as {code, name}. */
    static JSONArray children(State st, String parent) {
        JSONArray out = new JSONArray();
        for (Object o : st.list("regions")) {
            if (parent.equals(((JSONObject) o).getString("parent"))) out.add(region((JSONObject) o));
        }
        return out;
    }

    static JSONObject region(JSONObject g) {
        JSONObject o = new JSONObject(true);
        o.put("code", g.getString("code"));
        o.put("name", g.getString("name"));
        return o;
    }

    /** A store as the screens read it: id, fenku, area and its dealer's name and phone. */
    static JSONObject store(State st, JSONObject k) {
        JSONObject dealer = st.user(k.getString("uid"));
        JSONObject o = new JSONObject(true);
        o.put("id", k.getString("id"));
        o.put("fenku", k.getString("fenku"));
        o.put("area", k.getString("area"));
        o.put("name", dealer == null ? "" : dealer.getString("name"));
        o.put("tel", dealer == null ? "" : dealer.getString("phone"));
        return o;
    }

    /** Moves the lots in zhijias from store kuid to store toid; lent ones note where they came from. */
    static JSONObject move(State st, Server.Req r, boolean lend) {
        JSONObject from = st.find("stock", "id", r.need("kuid"));
        JSONObject to = st.find("stock", "id", r.need("toid"));
        List<String> lots = Arrays.asList(r.need("zhijias").split(","));
        if (from == null || to == null || from == to) return noStore();
        JSONArray moved = new JSONArray();
        for (Object o : from.getJSONArray("zhijias")) {
            if (lots.contains(((JSONObject) o).getString("lot"))) moved.add(o);
        }
        if (moved.size() != lots.size()) return Server.fail(1010, "批号不在该分库");
        from.getJSONArray("zhijias").removeAll(moved);
        for (Object o : moved) {
            if (lend) ((JSONObject) o).put("origin", from.getString("fenku"));
        }
        to.getJSONArray("zhijias").addAll(moved);
        return Server.ok(null);
    }
}
