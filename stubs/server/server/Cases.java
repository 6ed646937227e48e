/*
 * Backend stand-in: the surgery feedback (comments, group log) and the cases tab.
 * Seed key "comments": one row per commented group {gid (the group's id), uid, jxsstar, fanganstar, songhuostar, content, time[, edittime]}.
 * A case counts as implanted once its order reaches step 6 (arrival confirmed).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

class Cases {

    static void register(Server s) {
        State st = s.state;

        s.on("/doctor/Comment/commentinfo", r -> {
            JSONObject g = group(st, r.need("gid"));
            String uid = r.need("uid");
            if (g == null) return Server.fail(2004, "暂无数据");
            JSONObject c = st.find("comments", "gid", g.getString("id"));
            JSONObject p = g.getJSONObject("patient");
            JSONObject patient = new JSONObject(true);
            patient.put("name", p.getString("name"));
            patient.put("sex", sex(p.getString("sex")));
            patient.put("shoushutime", g.getString("shoushutime"));
            patient.put("didian", g.getString("didian"));
            patient.put("chuanghao", p.getString("chuanghao"));
            patient.put("bingzheng", p.getString("bingqing"));
            JSONObject star = new JSONObject(true);
            star.put("dealerstar", c == null ? 0 : c.getFloatValue("jxsstar"));
            star.put("fanganstar", c == null ? 0 : c.getFloatValue("fanganstar"));
            star.put("songhuostar", c == null ? 0 : c.getFloatValue("songhuostar"));
            JSONObject d = new JSONObject(true);
            // 0 not yet commented, 1 the author's own comment (may edit), 2 another user's
            d.put("type", c == null ? "0" : uid.equals(c.getString("uid")) ? "1" : "2");
            d.put("shoushuresult", status(g));
            d.put("patienttype", p.getString("type"));
            d.put("patient", patient);
            d.put("star", star);
            d.put("content", c == null ? "" : c.getString("content"));
            JSONObject plan = Orders.plan(s, st, g);
            d.put("plancontent", plan.getString("content"));
            d.put("zhijias", lots(s, st, g));
            d.put("shoushuplan", plan.getJSONArray("imgs"));
            d.put("certificate", Orders.certificates(s, st, g));
            return Server.ok(d);
        });

        s.on("/doctor/Comment/addcomment", r -> {
            JSONObject g = group(st, r.need("id"));
            String uid = r.need("uid");
            if (g == null) return Server.fail(2004, "暂无数据");
            if (st.find("comments", "gid", g.getString("id")) != null) return Server.fail(1007, "该病例已评论");
            JSONObject c = new JSONObject(true);
            c.put("gid", g.getString("id"));
            c.put("uid", uid);
            c.put("time", now());
            stars(r, c);
            st.list("comments").add(c);
            return Server.ok(null);
        });

        s.on("/doctor/Comment/editcomment", r -> {
            JSONObject g = group(st, r.need("id"));
            String uid = r.need("uid");
            JSONObject c = g == null ? null : st.find("comments", "gid", g.getString("id"));
            if (c == null) return Server.fail(2004, "暂无评论");
            if (!uid.equals(c.getString("uid"))) return Server.fail(1007, "只能修改自己的评价");
            c.put("edittime", now());
            stars(r, c);
            return Server.ok(null);
        });

        s.on("/doctor/group/grouplog", r -> {
            JSONObject g = group(st, r.need("gid"));
            if (g == null) return Server.fail(2004, "暂无数据");
            JSONArray data = new JSONArray();
            JSONObject u = st.user(g.getString("creator"));
            data.add(log((u == null ? "" : u.getString("name")) + "创建了" + g.getString("name"), g.getString("time")));
            // 订单各步（Orders 记下的）
            for (Object o : st.list("logs")) {
                JSONObject e = (JSONObject) o;
                if (!g.getString("id").equals(e.getString("gid"))) continue;
                u = st.user(e.getString("uid"));
                data.add(log((u == null ? "" : u.getString("name")) + e.getString("what"), e.getString("time")));
            }
            JSONObject c = st.find("comments", "gid", g.getString("id"));
            if (c != null) {
                u = st.user(c.getString("uid"));
                String who = u == null ? "" : u.getString("name");
                data.add(log(who + "提交了术后评价", c.getString("time")));
                if (c.containsKey("edittime")) data.add(log(who + "修改了术后评价", c.getString("edittime")));
            }
            data.sort((a, b) -> ((JSONObject) a).getString("time").compareTo(((JSONObject) b).getString("time")));
            return Server.ok(data);
        });

        // 一周（date 起七天）内的植入与未植入数量，以及有病例的日期
        s.on("/doctor/Group/zhiruandnotcount", r -> {
            String uid = r.need("uid");
            String from = r.need("date");
            String to = LocalDate.parse(from).plusDays(6).toString();
            int zhiru = 0, notzhiru = 0;
            TreeSet<String> days = new TreeSet<>();
            for (JSONObject g : cases(st, uid)) {
                if (g.getString("shoushutime").isEmpty()) continue; // 没有手术时间的病例不计
                String day = g.getString("shoushutime").substring(0, 10);
                if (day.compareTo(from) < 0 || day.compareTo(to) > 0) continue;
                if ("1".equals(status(g))) zhiru++; else notzhiru++;
                days.add(day);
            }
            JSONObject num = new JSONObject(true);
            num.put("zhiru", String.valueOf(zhiru));
            num.put("notzhiru", String.valueOf(notzhiru));
            JSONObject d = new JSONObject(true);
            d.put("num", num);
            d.put("anli", new JSONArray(new ArrayList<Object>(days)));
            return Server.ok(d);
        });

        // status 1 已植入，2 未植入
        s.on("/doctor/Group/filtrateanliStatus", r -> {
            String uid = r.need("uid");
            String status = "1".equals(r.need("status")) ? "1" : "0";
            JSONArray data = new JSONArray();
            for (JSONObject g : cases(st, uid)) {
                if (status.equals(status(g))) data.add(row(g));
            }
            return Server.ok(data);
        });

        // 有 keyword 时按患者姓名、病情、地点、说明查找，否则按手术日期；每页 10 条
        s.on("/doctor/Group/filtrateanli", r -> {
            String uid = r.need("uid");
            String keyword = r.opt("keyword", null);
            String date = keyword == null ? r.need("date") : null;
            int page = Integer.parseInt(r.opt("pageid", "1"));
            JSONArray data = new JSONArray();
            int n = 0;
            for (JSONObject g : cases(st, uid)) {
                JSONObject p = g.getJSONObject("patient");
                boolean hit = keyword == null ? g.getString("shoushutime").startsWith(date)
                        : (p.getString("name") + "|" + p.getString("bingqing") + "|" + g.getString("didian") + "|" + p.getString("content")).contains(keyword);
                if (hit && n++ >= (page - 1) * 10 && data.size() < 10) data.add(row(g));
            }
            return Server.ok(data);
        });

        // date 为 yyyy-MM，回答该月有病例的日期 yyyy-MM-dd
        s.on("/doctor/Group/anlidate", r -> {
            String uid = r.need("uid");
            String month = r.need("date");
            TreeSet<String> days = new TreeSet<>();
            for (JSONObject g : cases(st, uid)) {
                if (g.getString("shoushutime").startsWith(month)) days.add(g.getString("shoushutime").substring(0, 10));
            }
            return Server.ok(new JSONArray(new ArrayList<Object>(days)));
        });
    }

    /** A group by its id or its chat id. */
    static JSONObject group(State st, String id) {
        JSONObject g = st.find("groups", "id", id);
        return g != null ? g : st.find("groups", "hxid", id);
    }

    /** "1" (implanted) once the case's order has reached step 6, the confirmed arrival; else "0". */
    static String status(JSONObject g) {
        return g.getIntValue("step") >= 6 ? "1" : "0";
    }

    /** The order's logistics lots, as the feedback page lists them; no lot picture is uploaded. */
    private static JSONArray lots(Server s, State st, JSONObject g) {
        JSONObject order = st.find("orders", "gid", g.getString("id"));
        JSONArray out = new JSONArray();
        for (Object o : order == null ? new JSONArray() : order.getJSONArray("wuliu")) {
            JSONObject lot = (JSONObject) o, z = new JSONObject(true);
            z.put("img", s.url() + st.find("products", "model", lot.getString("model")).getString("img"));
            z.put("xinghao", lot.getString("model"));
            z.put("lot", lot.getString("lot"));
            z.put("youxiaotime", lot.getString("youxiaotime"));
            z.put("picstatus", "0");
            out.add(z);
        }
        return out;
    }

    /** The groups the user belongs to, by surgery time. */
    private static List<JSONObject> cases(State st, String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : st.list("groups")) {
            JSONObject g = (JSONObject) o;
            for (String k : new String[]{"adviser", "dealer", "doctor", "director"}) {
                JSONArray m = g.getJSONArray(k);
                if (m != null && m.contains(uid)) {
                    out.add(g);
                    break;
                }
            }
        }
        out.sort((a, b) -> a.getString("shoushutime").compareTo(b.getString("shoushutime")));
        return out;
    }

    private static JSONObject row(JSONObject g) {
        JSONObject p = g.getJSONObject("patient");
        JSONObject o = new JSONObject(true);
        o.put("name", p.getString("name"));
        o.put("sex", sex(p.getString("sex")));
        o.put("age", p.getString("age"));
        o.put("content", p.getString("content"));
        o.put("status", status(g));
        o.put("didian", g.getString("didian"));
        o.put("bingqing", p.getString("bingqing"));
        o.put("shoushutime", g.getString("shoushutime"));
        o.put("hx_id", g.getString("hxid"));
        return o;
    }

    private static void stars(Server.Req r, JSONObject c) {
        for (String k : new String[]{"jxsstar", "fanganstar", "songhuostar"}) {
            c.put(k, Float.parseFloat(r.opt(k, "0")));
        }
        c.put("content", r.opt("content", ""));
    }

    private static JSONObject log(String content, String time) {
        JSONObject o = new JSONObject(true);
        o.put("content", content);
        o.put("time", time);
        return o;
    }

    private static String sex(String code) {
        return "1".equals(code) ? "男" : "2".equals(code) ? "女" : code;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
