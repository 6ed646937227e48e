/*
 * Backend stand-in: the group tab, the chat's order step, group details (shield, pin, exit),
 * member profiles, adding members, and the region pickers of the add-member flow.
 * Groups are addressed by their chat id ("hxid", the app's gid); members by user id in the
 * group's adviser/dealer/doctor/director lists; shield and stick hold the ids of the users who
 * set them. A user's chat id is the phone; "hid"/"did" are the user's hospital and department.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class GroupTab {

    static final int PAGE_SIZE = 10;
    static final String[] MEMBER_LISTS = {"adviser", "dealer", "doctor", "director"};

    static void register(Server s) {
        State st = s.state;

        s.on("/doctor/Group/getGroupList", r -> {
            String uid = r.need("uid");
            int page = Integer.parseInt(r.opt("pageid", "1"));
            List<JSONObject> mine = new ArrayList<>();
            for (Object o : st.list("groups")) {
                if (isMember((JSONObject) o, uid)) mine.add((JSONObject) o);
            }
            // pinned groups first, then the newest
            mine.sort((a, b) -> {
                int p = Boolean.compare(in(b, "stick", uid), in(a, "stick", uid));
                return p != 0 ? p : b.getString("time").compareTo(a.getString("time"));
            });
            JSONArray data = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
                JSONObject g = mine.get(i);
                JSONObject row = new JSONObject(true);
                row.put("gid", g.getString("hxid"));
                row.put("name", g.getString("name"));
                row.put("time", g.getString("time"));
                row.put("img", s.url() + g.getString("img"));
                data.add(row);
            }
            if (data.isEmpty() && page > 1) return Server.fail(2004, "没有更多了");
            return Server.ok(data);
        });

        s.on("/doctor/Order/getOrderStatus", r -> {
            JSONObject g = group(st, r.need("gid"));
            if (g == null) return Server.fail(2004, "暂无数据");
            JSONObject d = new JSONObject();
            d.put("status", g.getIntValue("step"));
            return Server.ok(d);
        });

        s.on("/doctor/Group/getGroupInfo", r -> {
            String uid = r.need("uid");
            JSONObject g = group(st, r.need("gid"));
            if (g == null) return Server.fail(2004, "群组不存在");
            JSONObject d = new JSONObject(true);
            d.put("groupname", g.getString("name"));
            d.put("is_shield", in(g, "shield", uid) ? 1 : 0);
            d.put("is_stick", in(g, "stick", uid) ? 1 : 0);
            JSONArray adviser = new JSONArray(), dealer = new JSONArray(), doctor = new JSONArray();
            for (String id : ids(g, "adviser")) {
                JSONObject m = member(st, id);
                if (m == null) continue;
                m.put("is_manger", String.valueOf(st.user(id).getIntValue("is_manger")));
                adviser.add(m);
            }
            for (String id : ids(g, "dealer")) {
                JSONObject m = member(st, id);
                if (m != null) dealer.add(m);
            }
            List<String> doctors = ids(g, "doctor");
            for (String id : ids(g, "director")) {
                if (!doctors.contains(id)) doctors.add(id);
            }
            for (String id : doctors) {
                JSONObject m = member(st, id);
                if (m == null) continue;
                m.put("is_director", in(g, "director", id) ? 1 : 0);
                m.put("is_authority", in(g, "authority", id) ? 1 : 0);
                doctor.add(m);
            }
            d.put("adviser", adviser);
            d.put("dealer", dealer);
            d.put("doctor", doctor);
            return Server.ok(d);
        });

        s.on("/doctor/Group/setGroupStick", r -> toggle(st, r, "stick", "is_stick"));
        s.on("/doctor/Group/setGroupShied", r -> toggle(st, r, "shield", "is_shield"));

        // 退出群组：从各成员名单中移除
        s.on("/doctor/Group/deleteGroup", r -> {
            String uid = r.need("uid");
            JSONObject g = group(st, r.need("gid"));
            if (g == null || !isMember(g, uid)) return Server.fail(2004, "不在该群组中");
            for (String k : MEMBER_LISTS) {
                JSONArray a = g.getJSONArray(k);
                if (a != null) a.remove(uid);
            }
            return Server.ok(null);
        });

        s.on("/doctor/Group/peopleInfo", r -> {
            r.need("uid");
            JSONObject u = st.userByPhone(r.need("hxid"));
            if (u == null) return Server.fail(2004, "没有该成员");
            JSONObject d = member(st, u.getString("id"));
            JSONObject h = st.find("hospitals", "id", u.getString("hid"));
            d.put("hospital", h == null ? "" : h.getString("name"));
            d.put("telephone", u.getString("phone"));
            return Server.ok(d);
        });

        // status 2：按医院(code，可空)找未入群的经销商；否则按科室(code，空时为本人科室)找未入群的医生
        s.on("/doctor/Group/getNewMemberList", r -> {
            JSONObject me = st.user(r.need("uid"));
            JSONObject g = group(st, r.need("hxid"));
            if (g == null || me == null) return Server.fail(2004, "群组不存在");
            boolean dealer = "2".equals(r.opt("status", "1"));
            String code = r.opt("code", dealer ? "" : String.valueOf(me.getString("did")));
            JSONArray data = new JSONArray();
            for (Object o : st.list("users")) {
                JSONObject u = (JSONObject) o;
                if (!(dealer ? "dealer" : "doctor").equals(u.getString("role")) || isMember(g, u.getString("id"))) continue;
                if (!code.isEmpty() && !code.equals(u.getString(dealer ? "hid" : "did"))) continue;
                JSONObject row = member(st, u.getString("id"));
                row.put("did", u.getString("did") == null ? "" : u.getString("did"));
                row.put("addtime", u.getString("addtime") == null ? "" : u.getString("addtime"));
                row.put("telephone", u.getString("phone"));
                data.add(row);
            }
            return Server.ok(data);
        });

        // people：以逗号分隔的成员手机号(环信id)，按角色加入群组
        s.on("/doctor/Group/addNewMember", r -> {
            r.need("uid");
            JSONObject g = group(st, r.need("gid"));
            if (g == null) return Server.fail(2004, "群组不存在");
            for (String tel : r.need("people").split(",")) {
                JSONObject u = st.userByPhone(tel.trim());
                if (u == null) return Server.fail(2004, "没有该成员：" + tel);
                String role = u.getString("role");
                String key = "saler".equals(role) ? "adviser" : role;
                if (!isMember(g, u.getString("id"))) list(g, key).add(u.getString("id"));
            }
            return Server.ok(null);
        });

        // 地区选择（销售接口）：大区 → 省 → 市 → 区县；医院挂在市或区县下，科室挂在医院下
        s.on("/Saler/city/getArea", r -> Server.ok(regions(st, "")));
        s.on("/Saler/city/getcountry", r -> Server.ok(regions(st, r.need("code"))));
        s.on("/Saler/group/getProvinceBySaler", r -> {
            String area = r.opt("id", null);
            JSONArray data = new JSONArray();
            for (Object a : regions(st, "")) {
                String code = ((JSONObject) a).getString("code");
                if (area == null || area.equals(code)) data.addAll(regions(st, code));
            }
            return Server.ok(data);
        });
        s.on("/Saler/group/getCityBySaler", r -> Server.ok(regions(st, r.need("province"))));
        s.on("/Saler/city/getHospital", r -> {
            String code = r.need("code");
            JSONArray data = new JSONArray();
            for (Object o : st.list("hospitals")) {
                JSONObject h = (JSONObject) o;
                // 医院所在地区或其上级地区等于code
                for (JSONObject reg = st.find("regions", "code", h.getString("code")); reg != null;
                     reg = st.find("regions", "code", reg.getString("parent"))) {
                    if (code.equals(reg.getString("code"))) {
                        data.add(row(h.getString("id"), h.getString("name")));
                        break;
                    }
                }
            }
            return Server.ok(data);
        });
        s.on("/Saler/Group/getDepartment", r -> {
            String hid = r.need("hid");
            JSONArray data = new JSONArray();
            for (Object o : st.list("departments")) {
                JSONObject d = (JSONObject) o;
                if (hid.equals(d.getString("hid"))) data.add(row(d.getString("id"), d.getString("name")));
            }
            return Server.ok(data);
        });
    }

    static JSONObject group(State st, String gid) {
        JSONObject g = st.find("groups", "hxid", gid);
        return g != null ? g : st.find("groups", "id", gid);
    }

    static JSONArray list(JSONObject g, String key) {
        JSONArray a = g.getJSONArray(key);
        if (a == null) { a = new JSONArray(); g.put(key, a); }
        return a;
    }

    static boolean in(JSONObject g, String key, String uid) {
        return list(g, key).contains(uid);
    }

    static boolean isMember(JSONObject g, String uid) {
        for (String k : MEMBER_LISTS) if (in(g, k, uid)) return true;
        return false;
    }

    static List<String> ids(JSONObject g, String key) {
        return new ArrayList<>(list(g, key).toJavaList(String.class));
    }

    /** id, hxid (the phone), name, img of a user; null for an unknown id. */
    static JSONObject member(State st, String id) {
        JSONObject u = st.user(id);
        if (u == null) return null;
        JSONObject m = new JSONObject(true);
        m.put("id", id);
        m.put("hxid", u.getString("phone"));
        m.put("name", u.getString("name"));
        m.put("img", u.getString("head"));
        return m;
    }

    /** Sets or clears the user's mark in the group's list by the 0/1 parameter. */
    static Object toggle(State st, Server.Req r, String key, String param) {
        String uid = r.need("uid");
        JSONObject g = group(st, r.need("gid"));
        if (g == null) return Server.fail(2004, "群组不存在");
        int on = r.needInt(param);
        JSONArray a = list(g, key);
        a.remove(uid);
        if (on == 1) a.add(uid);
        JSONObject d = new JSONObject();
        d.put(param, on);
        return Server.ok(d);
    }

    static JSONArray regions(State st, String parent) {
        JSONArray out = new JSONArray();
        for (Object o : st.list("regions")) {
            JSONObject reg = (JSONObject) o;
            if (parent.equals(reg.getString("parent"))) {
                JSONObject row = new JSONObject(true);
                row.put("code", reg.getString("code"));
                row.put("name", reg.getString("name"));
                out.add(row);
            }
        }
        return out;
    }

    static JSONObject row(String id, String name) {
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("name", name);
        return o;
    }
}
