/*
 * The backend stand-in's in-memory state: the seed file stubs/server/seed.json read at start,
 * plus what the requests change (SMS codes, new users, orders, ...). Part of the stand-in.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class State {

    public final JSONObject seed;
    /** SMS codes sent, by phone. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Form keys handed out after a code check, by phone. */
    public final Map<String, Integer> formKeys = new HashMap<>();
    private final Random random = new Random();
    private int lastId = 1000;

    private State(JSONObject seed) { this.seed = seed; }

    static State load() throws IOException {
        String file = System.getProperty("galrora.seed", "stubs/server/seed.json");
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        return new State(JSON.parseObject(text, Feature.OrderedField));
    }

    public JSONArray list(String key) {
        JSONArray a = seed.getJSONArray(key);
        if (a == null) { a = new JSONArray(); seed.put(key, a); }
        return a;
    }

    /** The first object of list key whose field equals value (compared as text), or null. */
    public JSONObject find(String key, String field, Object value) {
        for (Object o : list(key)) {
            JSONObject j = (JSONObject) o;
            if (String.valueOf(value).equals(j.getString(field))) return j;
        }
        return null;
    }

    public JSONObject user(String uid) { return find("users", "id", uid); }
    public JSONObject userByPhone(String tel) { return find("users", "phone", tel); }

    public String newId() { return String.valueOf(++lastId); }

    /** A fresh six-digit SMS code for a phone; printed, as the real SMS would be sent. */
    public String sendCode(String tel) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(tel, code);
        System.out.println("SMS code for " + tel + ": " + code);
        return code;
    }

    public int newFormKey(String tel) {
        int fk = 1 + random.nextInt(999999);
        formKeys.put(tel, fk);
        return fk;
    }
}
