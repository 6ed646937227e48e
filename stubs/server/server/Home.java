/*
 * Backend stand-in: the home tab (home page, group invitations, membership check), the article
 * columns with collecting, and creating a group (members to choose, the new group).
 * Seed keys: "articles", "collects" ({uid, aid}), "invites" ({uid, gid, time}), "notices"
 * ({title, content, time, read: uids[, uid]}; /User/systemmsg lists the same).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

class Home {

    /** Articles per page of /Article/getArticle. */
    static final int PAGE = 6;

    static void register(Server s) {
        State st = s.state;

        s.on("/doctor/Home/homepage", r -> {
            String uid = r.need("uid");
            JSONObject data = new JSONObject(true);
            // 轮播：最新的三篇文章
            JSONArray pic = new JSONArray();
            for (Object o : st.list("articles")) {
                if (pic.size() == 3) break;
                JSONObject a = (JSONObject) o, p = new JSONObject(true);
                p.put("id", a.getString("id"));
                p.put("img", s.url() + a.getString("img"));
                p.put("url", s.url() + a.getString("url"));
                pic.add(p);
            }
            data.put("pic", pic);
            // 未查看的入群邀请
            JSONArray notice = new JSONArray();
            for (Object o : st.list("invites")) {
                JSONObject inv = (JSONObject) o;
                JSONObject g = st.find("groups", "id", inv.getString("gid"));
                if (!uid.equals(inv.getString("uid")) || g == null) continue;
                JSONObject n = new JSONObject(true);
                n.put("hxid", g.getString("hxid"));
                n.put("owner", st.user(g.getString("creator")).getString("name"));
                n.put("title", g.getString("name"));
                n.put("patient", g.getJSONObject("patient").getString("name"));
                n.put("lasttime", inv.getString("time"));
                n.put("shorturi", s.url() + g.getString("img"));
                notice.add(n);
            }
            data.put("notice", notice);
            // 系统通知：最新一条和未读条数
            JSONObject message = new JSONObject(true);
            int unread = 0;
            for (Object o : st.list("notices")) {
                JSONObject n = (JSONObject) o;
                if (!MyTab.forUser(n, uid)) continue;
                if (!message.containsKey("lastnotes")) {
                    message.put("lastnotes", n.getString("content"));
                    message.put("lasttime", n.getString("time"));
                }
                if (!n.getJSONArray("read").contains(uid)) unread++;
            }
            if (unread > 0) message.put("unread", String.valueOf(unread));
            data.put("message", message);
            return Server.ok(data);
        });

        s.on("/doctor/Home/lookNotice", r -> {
            String uid = r.need("uid");
            JSONObject g = st.find("groups", "hxid", r.need("gid"));
            Iterator<Object> it = st.list("invites").iterator();
            while (g != null && it.hasNext()) {
                JSONObject inv = (JSONObject) it.next();
                if (uid.equals(inv.getString("uid")) && g.getString("id").equals(inv.getString("gid"))) it.remove();
            }
            return Server.ok(null);
        });

        s.on("/Other/Group/IsGroupUser", r -> {
            String uid = r.need("uid");
            JSONObject g = st.find("groups", "hxid", r.need("gid"));
            JSONObject data = new JSONObject();
            data.put("isc", g != null && isMember(g, uid) ? "1" : "0");
            return Server.ok(data);
        });

        s.on("/doctor/Article/getArticle", r -> {
            r.need("uid");
            String type = r.need("type");
            int from = (r.needInt("pageid") - 1) * PAGE, i = 0;
            JSONArray data = new JSONArray();
            for (Object o : st.list("articles")) {
                JSONObject a = (JSONObject) o;
                if (!type.equals(a.getString("type")) || i++ < from || data.size() == PAGE) continue;
                JSONObject d = (JSONObject) a.clone();
                d.put("url", s.url() + a.getString("url"));
                data.add(d);
            }
            return data.isEmpty() ? Server.fail(2004, "没有更多数据") : Server.ok(data);
        });

        // 文章页面（WebView 打开）
        s.on("/Article/detail", r -> {
            JSONObject a = st.find("articles", "id", r.need("aid"));
            if (a == null) return Server.fail(2004, "文章不存在");
            return "<html><head><meta charset=\"utf-8\"><title>" + a.getString("title") + "</title></head><body><h1>"
                    + a.getString("title") + "</h1><p>" + a.getString("content") + "</p></body></html>";
        });

        s.on("/doctor/User/collectstatus", r -> {
            JSONObject data = new JSONObject();
            data.put("status", collect(st, r.need("uid"), r.need("aid")) != null ? 1 : 0);
            return Server.ok(data);
        });

        s.on("/doctor/User/addcollect", r -> {
            String uid = r.need("uid"), aid = r.need("aid");
            if (st.find("articles", "id", aid) == null) return Server.fail(2004, "文章不存在");
            if (collect(st, uid, aid) == null) {
                JSONObject c = new JSONObject(true);
                c.put("uid", uid);
                c.put("aid", aid);
                st.list("collects").add(c);
            }
            return Server.ok(null);
        });

        s.on("/doctor/User/delcollect", r -> {
            st.list("collects").remove(collect(st, r.need("uid"), r.need("aid")));
            return Server.ok(null);
        });

        // 建群第一步：可选的销售、主任和医生，id是环信用户名（手机号）
        s.on("/doctor/Group/getCreatGroupMember", r -> {
            r.need("uid");
            JSONArray adviser = new JSONArray(), director = new JSONArray(), doctor = new JSONArray();
            for (Object o : st.list("users")) {
                JSONObject u = (JSONObject) o, p = new JSONObject(true);
                p.put("id", u.getString("phone"));
                p.put("name", u.getString("name"));
                p.put("img", s.url() + u.getString("head"));
                if ("saler".equals(u.getString("role"))) {
                    p.put("is_manger", u.getIntValue("is_manger"));
                    adviser.add(p);
                } else if ("doctor".equals(u.getString("role"))) {
                    (isDirector(st, u.getString("id")) ? director : doctor).add(p);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("adviser", adviser);
            data.put("director", director);
            data.put("doctor", doctor);
            return Server.ok(data);
        });

        s.on("/doctor/Group/createGroup", r -> {
            String uid = r.need("uid");
            JSONObject people = JSON.parseObject(r.need("people"));
            if (people.getJSONArray("doctor").isEmpty()) return Server.fail(4003, "请至少选择一名医生");
            String id = st.newId(), time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            String name = r.opt("patient_name", r.opt("patient_id", r.opt("bed_no", "")));
            JSONObject g = new JSONObject(true);
            g.put("id", id);
            g.put("hxid", "hx" + id);
            g.put("name", name + "的病例群");
            g.put("img", "/img/group" + id + ".png");
            g.put("time", time);
            g.put("creator", uid);
            for (String k : new String[]{"adviser", "director", "doctor"}) {
                JSONArray ids = new JSONArray();
                for (Object phone : people.getJSONArray(k)) ids.add(st.userByPhone(String.valueOf(phone)).getString("id"));
                g.put(k, ids);
            }
            for (String k : new String[]{"dealer", "authority", "shield", "stick"}) g.put(k, new JSONArray());
            g.put("step", 1);
            g.put("shoushutime", r.opt("shoushutime", ""));
            g.put("didian", r.opt("didian", ""));
            JSONObject p = new JSONObject(true);
            p.put("name", r.opt("patient_name", ""));
            p.put("patient_id", r.opt("patient_id", ""));
            p.put("chuanghao", r.opt("bed_no", ""));
            p.put("sex", r.opt("sex", "1"));
            p.put("age", r.opt("age", ""));
            p.put("bingqing", r.opt("bingzheng", ""));
            p.put("content", "");
            p.put("type", r.opt("type", "1"));
            g.put("patient", p);
            st.list("groups").add(g);
            // 其他成员收到入群邀请
            for (Object o : st.list("users")) {
                String m = ((JSONObject) o).getString("id");
                if (m.equals(uid) || !isMember(g, m)) continue;
                JSONObject inv = new JSONObject(true);
                inv.put("uid", m);
                inv.put("gid", id);
                inv.put("time", time);
                st.list("invites").add(0, inv);
            }
            JSONObject data = new JSONObject(true);
            data.put("gid", g.getString("hxid"));
            data.put("groupname", g.getString("name"));
            return Server.ok(data);
        });
    }

    static boolean isMember(JSONObject g, String uid) {
        for (String k : new String[]{"adviser", "dealer", "doctor", "director"}) {
            if (g.getJSONArray(k).contains(uid)) return true;
        }
        return false;
    }

    static boolean isDirector(State st, String uid) {
        for (Object g : st.list("groups")) {
            if (((JSONObject) g).getJSONArray("director").contains(uid)) return true;
        }
        return false;
    }

    static JSONObject collect(State st, String uid, String aid) {
        for (Object o : st.list("collects")) {
            JSONObject c = (JSONObject) o;
            if (uid.equals(c.getString("uid")) && aid.equals(c.getString("aid"))) return c;
        }
        return null;
    }
}
