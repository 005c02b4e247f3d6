// Stand-in for the app's backend: its data (users, posts, comments, likes, collections, orders,
// messages, sms codes), kept in memory and loaded from stubs/backend/seed.json.
package backend;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * All fields are plain and public; commands run while the dispatcher holds this object's lock.
 * Urls are stored relative ("files/p1.png", "pages/hearth1.html"); answer them through {@link #url}.
 */
public class BackendState {

    public static class User {
        public String uid, phone, password, nickname, icon, token, type, kfPhone, wxOpenId, qqOpenId;
    }

    /** A post. type "1" = web page at url; "2" = text with images, or with video_url + cover. */
    public static class Hearth {
        public String id, uid, type, url, message, content, time, video_url, cover;
        public List<String> images = new ArrayList<>();
    }

    public static class Comment {
        public String id, hearthId, uid, content, time;
    }

    /** type "1" appointment (merchant_status), type "2" goods (order_status). */
    public static class Order {
        public String orderId, uid, type, createDate, applyName, phone, logo, name, content, orderMoney,
                merchant_status, order_status, use_date, cancel_date, pay_time, refundTime, merchantCode,
                cancelReason, refundReason;
    }

    public static class Message {
        public String id, uid, title, content, time;
    }

    public int seq;
    public List<User> users = new ArrayList<>();
    public List<Hearth> hearths = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    /** uid -> ids of the posts the user likes / collected, newest last. */
    public Map<String, List<String>> likes = new LinkedHashMap<>();
    public Map<String, List<String>> collections = new LinkedHashMap<>();
    public List<Order> orders = new ArrayList<>();
    public List<String> cancelReasons = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    /** phone -> last code sent. */
    public Map<String, String> smsCodes = new LinkedHashMap<>();

    /** The server's base address, ending in "/". */
    public transient String base = "";

    /** A file under the repo's stubs/backend/ (working dir, else Maven's basedir). */
    public static File dataFile(String rel) {
        File f = new File(System.getProperty("user.dir"), "stubs/backend/" + rel);
        String basedir = System.getProperty("basedir");
        if (!f.exists() && basedir != null) f = new File(basedir, "stubs/backend/" + rel);
        return f;
    }

    /** Replaces every field with the seed's values (this object stays the same one). */
    public void load() {
        try (Reader r = new InputStreamReader(Files.newInputStream(dataFile("seed.json").toPath()),
                StandardCharsets.UTF_8)) {
            BackendState fresh = new Gson().fromJson(r, BackendState.class);
            for (Field f : BackendState.class.getFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m)) f.set(this, f.get(fresh));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot load stubs/backend/seed.json", e);
        }
    }

    public String url(String rel) {
        if (rel == null || rel.isEmpty() || rel.startsWith("http")) return rel;
        return base + (rel.startsWith("/") ? rel.substring(1) : rel);
    }

    public String newId() {
        return String.valueOf(++seq);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public User user(String uid) {
        for (User u : users) if (u.uid.equals(uid)) return u;
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) if (phone.equals(u.phone)) return u;
        return null;
    }

    public Hearth hearth(String id) {
        for (Hearth h : hearths) if (h.id.equals(id)) return h;
        return null;
    }

    public Order order(String orderId) {
        for (Order o : orders) if (o.orderId.equals(orderId)) return o;
        return null;
    }

    public List<String> likesOf(String uid) {
        return likes.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    public List<String> collectionsOf(String uid) {
        return collections.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    public int likeCount(String hearthId) {
        int n = 0;
        for (List<String> ids : likes.values()) if (ids.contains(hearthId)) n++;
        return n;
    }

    public int commentCount(String hearthId) {
        int n = 0;
        for (Comment c : comments) if (c.hearthId.equals(hearthId)) n++;
        return n;
    }
}
