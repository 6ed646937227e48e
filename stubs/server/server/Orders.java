/*
 * Backend stand-in: patient information, the product catalogue, the implant order with the
 * dealer's logistics list and the arrival, the surgery plan, and the supplementary patient record.
 * The order step is the group row's "step" (1 choose, 2 confirm, 3 dealer stocks up, 4 confirm
 * the logistics list, 5 arrival, 6 feedback); orders, plans, certificates and records are kept
 * by group id, and each order step is noted in the group log.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the patient, catalogue, order, plan and certificate endpoints; most handlers look the
 * group up by id or chat id and then read or change rows in the shared in-memory state. Order
 * moves go through atStep, which yields null unless the group's step equals the expected one, so a
 * wrong step is answered with 1007, and each successful move adds a row to the log through note.
 * Stent lists are rebuilt on every read from the order's model-count items, and each model is
 * looked up in the products rows.
 */
class Orders {

    /** The fields of the supplementary record (chest and abdomen) as the app posts them. */
    private static final String[] MORE = ("jbzd dypklz jhmd jhmdqzj jqsh shsj shstart shend sjmdwz lsa mzfs"
            + " shuzhe psn ppsn mark ljkdml ltzj ssj sxj jdljzj ydzcmd ydycmd l1 l2 l3 l4").split(" ");

    static void register(Server s) {
        State st = s.state;

        s.on("/doctor/Group/huanzheinfo", r -> {
            JSONObject g = group(st, r.need("id"));
            if (g == null) return Server.fail(2004, "群组不存在");
            JSONObject p = g.getJSONObject("patient");
            JSONObject d = new JSONObject(true);
            d.put("patient_id", p.getString("patient_id"));
            d.put("hospital", g.getString("didian"));
            d.put("name", p.getString("name"));
            d.put("sex", p.getString("sex"));
            d.put("chuanghao", p.getString("chuanghao"));
            d.put("age", p.getString("age"));
            d.put("bingzheng", p.getString("bingqing"));
            d.put("type", p.getString("type"));
            d.put("shoushutime", g.getString("shoushutime"));
            d.put("didian", g.getString("didian"));
            return Server.ok(d);
        });

        s.on("/doctor/Group/edithuanzhe", r -> {
            JSONObject g = group(st, r.need("id"));
            r.need("uid");
            if (g == null) return Server.fail(2004, "群组不存在");
            JSONObject p = g.getJSONObject("patient");
            p.put("patient_id", r.opt("patient_id", ""));
            p.put("name", r.opt("patient_name", ""));
            p.put("sex", r.need("sex"));
            p.put("type", r.need("type"));
            p.put("chuanghao", r.opt("bed_no", ""));
            p.put("age", r.opt("age", ""));
            p.put("bingqing", r.opt("bingzheng", ""));
            g.put("shoushutime", r.opt("shoushutime", ""));
            g.put("didian", r.opt("didian", ""));
            return Server.ok(null);
        });

        // chest and abdomen forms load from the same path; each reads the fields it knows
        s.on("/Saler/comment/commentOtherInfo", r -> {
            JSONObject g = group(st, r.need("gid"));
            if (g == null) return Server.fail(2004, "群组不存在");
            JSONObject p = g.getJSONObject("patient");
            JSONObject d = new JSONObject(true);
            JSONObject saved = st.find("patientmore", "gid", g.getString("id"));
            if (saved != null) d.putAll(saved);
            d.put("patientName", p.getString("name"));
            d.put("age", p.getString("age"));
            d.put("sex", "2".equals(p.getString("sex")) ? "女" : "男");
            d.put("option", st.seed.getJSONObject("patientoptions"));
            return Server.ok(d);
        });

        s.on("/Saler/Comment/saveCommentOtherInfo", r -> {
            JSONObject g = group(st, r.need("gid"));
            r.need("shstart");
            if (g == null) return Server.fail(2004, "群组不存在");
            JSONObject saved = st.find("patientmore", "gid", g.getString("id"));
            if (saved == null) {
                saved = new JSONObject(true);
                saved.put("gid", g.getString("id"));
                st.list("patientmore").add(saved);
            }
            saved.put("bingshi", r.opt("bingshi", ""));
            for (String f : MORE) {
                if (r.params.containsKey(f)) saved.put(f, r.params.get(f));
            }
            return Server.ok(null);
        });

        s.on("/doctor/Product/getClassify", r -> {
            String type = r.need("type");
            JSONArray out = new JSONArray();
            for (Object o : st.list("classify")) {
                JSONObject c = (JSONObject) o;
                if (!type.equals(c.getString("type"))) continue;
                JSONObject d = new JSONObject(true);
                d.put("id", c.getString("id"));
                d.put("name", c.getString("name"));
                out.add(d);
            }
            return Server.ok(out);
        });

        // diameters of a type (and support type), each with its lengths
        s.on("/doctor/Product/getLength", r -> {
            Map<String, JSONArray> lengths = new LinkedHashMap<>();
            for (JSONObject p : products(st, r.need("type"), r.opt("cid", ""), "", "")) {
                JSONArray l = lengths.computeIfAbsent(p.getString("diameter"), k -> new JSONArray());
                if (!l.contains(p.getString("length"))) l.add(p.getString("length"));
            }
            JSONArray out = new JSONArray();
            for (Map.Entry<String, JSONArray> e : lengths.entrySet()) {
                JSONObject d = new JSONObject(true);
                d.put("name", e.getKey());
                d.put("length", e.getValue());
                out.add(d);
            }
            return Server.ok(out);
        });

        s.on("/doctor/Product/searchProduct", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject p : products(st, r.need("type"), r.opt("cid", ""), r.opt("diameter", ""), r.opt("length", ""))) {
                JSONObject d = new JSONObject(true);
                d.put("type", p.getString("model"));
                d.put("property", p.getString("property"));
                d.put("length", p.getString("length"));
                d.put("img", s.url() + p.getString("img"));
                d.put("count", 0);
                out.add(d);
            }
            return Server.ok(out);
        });

        // zhijias: "型号-数量,型号-数量"
        s.on("/doctor/Order/submitorder", r -> {
            JSONObject g = atStep(st, r, 1);
            String zhijias = r.need("zhijias");
            if (g == null) return Server.fail(1007, "订单状态不符");
            JSONArray items = new JSONArray();
            for (String item : zhijias.split(",")) {
                int i = item.lastIndexOf('-');
                String model = item.substring(0, Math.max(i, 0));
                if (st.find("products", "model", model) == null) return Server.fail(2004, "没有该型号：" + item);
                JSONObject z = new JSONObject(true);
                z.put("model", model);
                z.put("count", Integer.parseInt(item.substring(i + 1)));
                items.add(z);
            }
            JSONObject order = new JSONObject(true);
            order.put("gid", g.getString("id"));
            order.put("uid", r.params.get("uid"));
            order.put("zhijias", items);
            order.put("wuliu", new JSONArray());
            order.put("ship", "0");
            order.put("remind", 0);
            st.list("orders").remove(st.find("orders", "gid", g.getString("id")));
            st.list("orders").add(order);
            g.put("step", 2);
            note(st, r, g, "提交了订单");
            return Server.ok(null);
        });

        s.on("/doctor/Order/orderinfo", r -> {
            JSONObject g = group(st, r.need("gid"));
            JSONObject order = g == null ? null : st.find("orders", "gid", g.getString("id"));
            if (order == null) return Server.fail(2004, "暂无订单");
            JSONObject d = new JSONObject(true);
            d.put("status", g.getString("step"));
            JSONObject pic = new JSONObject(true);
            pic.put("imgs", plan(s, st, g).getJSONArray("imgs"));
            d.put("pic", pic);
            d.put("patient", patient(g));
            d.put("zhijialist", zhijiaList(s, st, order, "zhijias", false));
            return Server.ok(d);
        });

        s.on("/doctor/Order/confirmorder", r -> moveOn(st, r, 2, 3, "确认了订单"));

        s.on("/doctor/Order/delorder", r -> {
            JSONObject g = atStep(st, r, 2);
            if (g == null) return Server.fail(1007, "订单状态不符");
            st.list("orders").remove(st.find("orders", "gid", g.getString("id")));
            g.put("step", 1);
            note(st, r, g, "删除了订单");
            return Server.ok(null);
        });

        // the dealer's logistics list; the app also asks with gid alone
        s.on("/doctor/Order/wuliudetail", r -> {
            JSONObject g = group(st, r.need("gid"));
            JSONObject order = g == null ? null : st.find("orders", "gid", g.getString("id"));
            if (order == null || order.getJSONArray("wuliu").isEmpty()) return Server.fail(2004, "暂无物流清单");
            return Server.ok(zhijiaList(s, st, order, "zhijialist", true));
        });

        s.on("/doctor/Order/confirmwuliuorder", r -> {
            JSONObject g = atStep(st, r, 4);
            if (g == null) return Server.fail(1007, "订单状态不符");
            st.find("orders", "gid", g.getString("id")).put("ship", "0");
            g.put("step", 5);
            note(st, r, g, "确认了物流清单");
            return Server.ok(null);
        });

        // rejected: the dealer reworks the list
        s.on("/doctor/Order/jujuewuliuorder", r -> moveOn(st, r, 4, 3, "拒绝了物流清单"));

        s.on("/doctor/Order/delwuliuorder", r -> {
            JSONObject g = atStep(st, r, 4);
            if (g == null) return Server.fail(1007, "订单状态不符");
            st.find("orders", "gid", g.getString("id")).put("wuliu", new JSONArray());
            g.put("step", 3);
            note(st, r, g, "删除了物流清单");
            return Server.ok(null);
        });

        // status: "0" not shipped, "1" shipped, "2" received
        s.on("/doctor/Order/wuliuinfo", r -> {
            JSONObject g = group(st, r.need("gid"));
            JSONObject order = g == null ? null : st.find("orders", "gid", g.getString("id"));
            if (order == null || g.getIntValue("step") < 5) return Server.fail(2004, "暂无物流信息");
            JSONObject d = new JSONObject(true);
            d.put("status", order.getString("ship"));
            d.put("patient", patient(g));
            d.put("zhijialist", zhijiaList(s, st, order, "zhijialist", true));
            return Server.ok(d);
        });

        s.on("/doctor/Order/remindsendgoods", r -> {
            JSONObject g = atStep(st, r, 5);
            JSONObject order = g == null ? null : st.find("orders", "gid", g.getString("id"));
            if (order == null || !"0".equals(order.getString("ship"))) return Server.fail(1007, "订单状态不符");
            order.put("remind", order.getIntValue("remind") + 1);
            note(st, r, g, "提醒经销商发货");
            return Server.ok(null);
        });

        s.on("/doctor/Order/confirmgetgoods", r -> {
            JSONObject g = atStep(st, r, 5);
            JSONObject order = g == null ? null : st.find("orders", "gid", g.getString("id"));
            if (order == null || !"1".equals(order.getString("ship"))) return Server.fail(1007, "订单状态不符");
            order.put("ship", "2");
            g.put("step", 6);
            note(st, r, g, "确认到货");
            return Server.ok(null);
        });

        s.on("/doctor/Group/getshoushuplan", r -> {
            JSONObject g = group(st, r.need("gid"));
            r.need("uid");
            if (g == null) return Server.fail(2004, "群组不存在");
            return Server.ok(plan(s, st, g));
        });

        // an uploaded "img" file part is added to the plan's images (at most 9)
        s.on("/doctor/Group/postshoushuplan", r -> {
            JSONObject g = group(st, r.need("gid"));
            r.need("uid");
            if (g == null) return Server.fail(2004, "群组不存在");
            JSONObject plan = st.find("plans", "gid", g.getString("id"));
            if (plan == null) {
                plan = new JSONObject(true);
                plan.put("gid", g.getString("id"));
                plan.put("imgs", new JSONArray());
                st.list("plans").add(plan);
            }
            plan.put("content", r.opt("content", ""));
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                if (!f.getKey().startsWith("img:")) continue;
                if (plan.getJSONArray("imgs").size() >= 9) return Server.fail(1008, "最多9张图片");
                plan.getJSONArray("imgs").add(s.keepUpload(f.getKey().substring(4), f.getValue()));
            }
            return Server.ok(plan(s, st, g));
        });

        // 手术凭证：按群保存上传的 "img" 图片
        s.on("/doctor/Group/getshoushucertificate", r -> {
            JSONObject g = group(st, r.need("gid"));
            r.need("uid");
            if (g == null) return Server.fail(2004, "群组不存在");
            JSONObject d = new JSONObject();
            d.put("imgs", certificates(s, st, g));
            return Server.ok(d);
        });

        s.on("/doctor/Group/postshoushucertificate", r -> {
            JSONObject g = group(st, r.need("gid"));
            r.need("uid");
            if (g == null) return Server.fail(2004, "群组不存在");
            JSONObject c = st.find("certificates", "gid", g.getString("id"));
            if (c == null) {
                c = new JSONObject(true);
                c.put("gid", g.getString("id"));
                c.put("imgs", new JSONArray());
                st.list("certificates").add(c);
            }
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                if (f.getKey().startsWith("img:")) c.getJSONArray("imgs").add(s.keepUpload(f.getKey().substring(4), f.getValue()));
            }
            return Server.ok(null);
        });
    }

    /** A group by its id or its chat (hx) id. */
    private static JSONObject group(State st, String gid) {
        JSONObject g = st.find("groups", "id", gid);
        return g != null ? g : st.find("groups", "hxid", gid);
    }

    /** The request's group if its order is at the given step, else null. */
    private static JSONObject atStep(State st, Server.Req r, int step) {
        JSONObject g = group(st, r.need("gid"));
        r.need("uid");
        return g != null && g.getIntValue("step") == step ? g : null;
    }

    private static Object moveOn(State st, Server.Req r, int from, int to, String what) {
        JSONObject g = atStep(st, r, from);
        if (g == null) return Server.fail(1007, "订单状态不符");
        g.put("step", to);
        note(st, r, g, what);
        return Server.ok(null);
    }

    /** Notes an order step in the group log (seed key "logs") with who took it and when. */
    private static void note(State st, Server.Req r, JSONObject g, String what) {
        JSONObject e = new JSONObject(true);
        e.put("gid", g.getString("id"));
        e.put("uid", r.need("uid"));
        e.put("what", what);
        e.put("time", Cases.now());
        st.list("logs").add(e);
    }

    /** Catalogue rows of a type, narrowed by support type, diameter and length where given. */
    private static List<JSONObject> products(State st, String type, String cid, String diameter, String length) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : st.list("products")) {
            JSONObject p = (JSONObject) o;
            if (type.equals(p.getString("ptype")) && (cid.isEmpty() || cid.equals(p.getString("cid")))
                    && (diameter.isEmpty() || diameter.equals(p.getString("diameter")))
                    && (length.isEmpty() || length.equals(p.getString("length")))) out.add(p);
        }
        return out;
    }

    private static JSONObject patient(JSONObject g) {
        JSONObject p = g.getJSONObject("patient");
        JSONObject d = new JSONObject(true);
        d.put("name", p.getString("name"));
        d.put("sex", p.getString("sex"));
        d.put("age", p.getString("age"));
        d.put("bingzheng", p.getString("bingqing"));
        d.put("chuanghao", p.getString("chuanghao"));
        d.put("shoushutime", g.getString("shoushutime"));
        d.put("didian", g.getString("didian"));
        return d;
    }

    /** The surgery plan with its image paths made absolute. */
    static JSONObject plan(Server s, State st, JSONObject g) {
        JSONObject plan = st.find("plans", "gid", g.getString("id"));
        JSONObject d = new JSONObject(true);
        JSONArray imgs = new JSONArray();
        d.put("content", plan == null ? "" : plan.getString("content"));
        if (plan != null) for (Object i : plan.getJSONArray("imgs")) imgs.add(s.url() + i);
        d.put("imgs", imgs);
        return d;
    }

    /** The group's uploaded surgery certificates as absolute addresses. */
    static JSONArray certificates(Server s, State st, JSONObject g) {
        JSONObject c = st.find("certificates", "gid", g.getString("id"));
        JSONArray imgs = new JSONArray();
        if (c != null) for (Object i : c.getJSONArray("imgs")) imgs.add(s.url() + i);
        return imgs;
    }

    /**
     * The ordered stents grouped by 胸/腹: [{zhijiatype, key: [stent]}]; with lots, each stent
     * also lists the dealer's lots under "zhijias".
     */
    private static JSONArray zhijiaList(Server s, State st, JSONObject order, String key, boolean lots) {
        Map<String, JSONArray> byType = new LinkedHashMap<>();
        for (Object o : order.getJSONArray("zhijias")) {
            JSONObject z = (JSONObject) o;
            JSONObject p = st.find("products", "model", z.getString("model"));
            JSONObject d = new JSONObject(true);
            d.put("xinghao", p.getString("model"));
            d.put("shuxing", p.getString("property"));
            d.put("len", p.getString("length"));
            d.put("img", s.url() + p.getString("img"));
            d.put("count", z.getString("count"));
            d.put("status", "0");
            if (lots) {
                JSONArray l = new JSONArray();
                for (Object w : order.getJSONArray("wuliu")) {
                    JSONObject lot = (JSONObject) w;
                    if (!z.getString("model").equals(lot.getString("model"))) continue;
                    JSONObject x = new JSONObject(true);
                    x.put("xinghao", lot.getString("model"));
                    x.put("img", s.url() + p.getString("img"));
                    x.put("lot", lot.getString("lot"));
                    x.put("count", lot.getString("count"));
                    x.put("youxiaotime", lot.getString("youxiaotime"));
                    l.add(x);
                }
                d.put("zhijias", l);
            }
            byType.computeIfAbsent("1".equals(p.getString("ptype")) ? "胸" : "腹", k -> new JSONArray()).add(d);
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, JSONArray> e : byType.entrySet()) {
            JSONObject t = new JSONObject(true);
            t.put("zhijiatype", e.getKey());
            t.put(key, e.getValue());
            out.add(t);
        }
        return out;
    }
}
