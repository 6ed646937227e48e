/*
 * Backend stand-in: the account endpoints (login, registration by SMS code, password reset).
 */
package server;

import com.alibaba.fastjson.JSONObject;

class Accounts {

    static void register(Server s) {
        State st = s.state;

        s.on("/doctor/Login/login", r -> {
            JSONObject u = st.userByPhone(r.need("tel"));
            String pwd = r.need("pwd");
            if (u == null || !pwd.equals(u.getString("pwd"))) return Server.fail(1006, "账号密码错误");
            JSONObject data = (JSONObject) u.clone();
            data.remove("pwd");
            // the screens load the picture as given, so it is answered with the stand-in's address
            if (!u.getString("head").isEmpty()) data.put("head", s.url() + u.getString("head"));
            return Server.ok(data);
        });

        s.on("/doctor/register/sendmobilecode", r -> {
            String tel = r.need("tel");
            if (st.userByPhone(tel) != null) return Server.fail(1002, "该手机号已注册");
            st.sendCode(tel);
            return Server.ok(null);
        });

        s.on("/doctor/Register/checkCode", r -> {
            String tel = r.need("tel");
            if (!r.need("code").equals(st.smsCodes.get(tel))) return Server.fail(1003, "验证码错误");
            JSONObject data = new JSONObject();
            data.put("formkey", st.newFormKey(tel));
            return Server.ok(data);
        });

        s.on("/doctor/Register/setPwd", r -> {
            String tel = r.need("tel");
            Integer fk = st.formKeys.get(tel);
            if (fk == null || fk != r.needInt("fk")) return Server.fail(1004, "请先验证手机号");
            st.formKeys.remove(tel);
            st.smsCodes.remove(tel);
            JSONObject u = new JSONObject(true);
            u.put("id", st.newId());
            u.put("phone", tel);
            u.put("pwd", r.need("pwd"));
            u.put("role", "doctor");
            u.put("name", tel);
            u.put("head", "");
            u.put("signature", "");
            u.put("iscg", 0);
            u.put("iscq", 0);
            u.put("is_manger", 0);
            u.put("telephone", "");
            // the login screen reads province and city; a new user has chosen neither yet
            u.put("province", JSONObject.parseObject("{\"name\":\"\",\"code\":\"\"}"));
            u.put("city", JSONObject.parseObject("{\"name\":\"\",\"code\":\"\"}"));
            st.list("users").add(u);
            return Server.ok(null);
        });

        s.on("/doctor/Register/sendMobileCodeFormat", r -> {
            String tel = r.need("tel");
            if (st.userByPhone(tel) == null) return Server.fail(1005, "该手机号未注册");
            st.sendCode(tel);
            return Server.ok(null);
        });

        s.on("/doctor/Register/backpassword", r -> {
            String tel = r.need("tel");
            JSONObject u = st.userByPhone(tel);
            if (u == null || !r.need("code").equals(st.smsCodes.get(tel))) return Server.fail(1003, "验证码错误");
            st.smsCodes.remove(tel);
            u.put("pwd", r.need("pwd"));
            return Server.ok(null);
        });
    }
}
