/* Stand-in for the app's backend server (the real one can't be had): a small working replacement on
 * NanoHTTPD. Its state lives in memory, starting from the seed file (see Seed). It answers the
 * /index.php/api/... calls with JSON {code, message, data} (code 200 = success), serves the
 * /frontend/... pages, generated pictures under /img/ and files under /files/ (uploads, the update apk,
 * periodical pdfs). URLs in replies use the Host the request came to.
 * Run: java -cp <classes>:<nanohttpd>:<gson> stubserver.StubServer [port]   (default 8765, 127.0.0.1). */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class StubServer extends NanoHTTPD {
    public static final int DEFAULT_PORT = 8765;
    private static final int PAGE_SIZE = 10;
    private static final String API = "/index.php/api/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Seed data;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Random random = new Random();
    private int uploads;
    private String note;

    /** Listens on 127.0.0.1:port once started (port 0 picks a free one, see getListeningPort()). */
    public StubServer(int port) {
        super("127.0.0.1", port);
        reset();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        server.start();
        System.out.println("stub server listening on http://127.0.0.1:" + server.getListeningPort());
        Object forever = new Object();
        synchronized (forever) {
            while (true) forever.wait();
        }
    }

    private static StubServer shared;

    /**
     * One started server per JVM for the app's tests: their Robolectric sandboxes leave this
     * package to the JVM's own class loader, so they all see this one.
     */
    public static synchronized StubServer shared(int port) {
        if (shared == null) {
            shared = new StubServer(port);
            shared.start();
        }
        return shared;
    }

    /** Starts serving on daemon threads. */
    @Override
    public void start() {
        try {
            super.start(SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Puts the in-memory state back to the seed (drops users, likes, comments, uploads... made since). */
    public synchronized void reset() {
        data = Seed.load();
        codes.clear();
        files.clear();
        uploads = 0;
    }

    /** The SMS code last issued for phone and not yet used, or null. */
    public synchronized String validateCode(String phone) {
        return codes.get(phone);
    }

    public synchronized List<Seed.User> users() {
        return new ArrayList<>(data.users);
    }

    public synchronized List<Seed.Submission> feedbacks() {
        return new ArrayList<>(data.feedbacks);
    }

    public synchronized List<Seed.Submission> submissions() {
        return new ArrayList<>(data.submissions);
    }

    public synchronized List<Seed.Comment> comments() {
        return new ArrayList<>(data.comments);
    }

    public synchronized List<Seed.Mark> likes(String userId) {
        return marksOf(data.zans, userId);
    }

    public synchronized List<Seed.Mark> collects(String userId) {
        return marksOf(data.collects, userId);
    }

    /** Sets the newest version offered (version_type 1): its version_code and download url (a path here). */
    public synchronized void setVersion(int versionCode, String url) {
        JsonObject version = data.config.getAsJsonObject("version_info").getAsJsonObject("1");
        version.addProperty("version_code", versionCode);
        version.addProperty("url", url);
    }

    @Override
    public Response serve(IHTTPSession session) {
        Map<String, String> parts = new HashMap<>();
        Map<String, String> p = new LinkedHashMap<>();
        String type = session.getHeaders().get("content-type");
        // OkHttp names no charset for multipart text parts, and NanoHTTPD would read them as ASCII
        if (type != null && type.startsWith("multipart/") && !type.toLowerCase().contains("charset")) {
            session.getHeaders().put("content-type", type + "; charset=UTF-8");
        }
        Response response;
        try {
            if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) session.parseBody(parts);
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                p.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
            }
            String host = session.getHeaders().get("host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getListeningPort());
            synchronized (this) {
                note = "";
                response = route(session.getUri(), p, parts, base);
                System.out.println(session.getMethod() + " " + session.getUri() + " " + p + " -> "
                        + response.getStatus().getRequestStatus() + note);
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = json(new Reply(500, "服务器错误", null));
        }
        return response;
    }

    private Response route(String uri, Map<String, String> p, Map<String, String> parts, String base) throws IOException {
        if (uri.startsWith(API)) {
            Reply r;
            try {
                r = api(uri.substring(API.length()), p, parts, base);
            } catch (ApiError e) {
                r = new Reply(e.code, e.getMessage(), null);
            }
            note = " (code " + r.code + " " + r.message + ")";
            return json(r);
        }
        if (uri.startsWith("/frontend/")) return frontend(uri.substring("/frontend/".length()), p, base);
        if (uri.startsWith("/img/") && (uri.endsWith(".png") || uri.endsWith(".jpg"))) {
            byte[] b = images.get(uri);
            if (b == null) images.put(uri, b = Blobs.image(uri));
            return bytes(uri.endsWith(".png") ? "image/png" : "image/jpeg", b);
        }
        byte[] b = files.get(uri);
        String mime = getMimeTypeForFile(uri);
        if (b == null && uri.endsWith(".apk")) {
            for (Map.Entry<String, JsonElement> v : data.config.getAsJsonObject("version_info").entrySet()) {
                JsonObject version = v.getValue().getAsJsonObject();
                if (uri.equals(version.get("url").getAsString())) b = Blobs.apk(version.get("version_name").getAsString());
            }
            mime = "application/vnd.android.package-archive";
        }
        if (b == null && uri.startsWith("/files/journal/") && uri.endsWith(".pdf")) {
            Seed.Periodical pd = periodical(uri.substring("/files/journal/".length(), uri.length() - 4));
            if (pd != null) b = Blobs.pdf("Periodical " + pd.birthday.substring(0, 10));
        }
        if (b == null) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        return bytes(mime, b);
    }

    private Reply api(String call, Map<String, String> p, Map<String, String> parts, String base) throws IOException {
        long now = System.currentTimeMillis() / 1000;
        switch (call) {
            case "config/start_ad":
                return ok(abs(data.config.get("start_ad"), base));
            case "config/version_info": {
                JsonElement version = data.config.getAsJsonObject("version_info").get(p.getOrDefault("version_type", "1"));
                if (version == null) throw new ApiError(404, "暂无版本信息");
                return ok(abs(version, base));
            }
            case "config/title_backgroud":
                return ok(map("img", base + data.config.get("title_backgroud").getAsString()));
            case "config/contact_info":
                return ok(map("contact_info", data.config.get("contact_info").getAsString()));
            case "news/category":
                return ok(tabs(data.news_categories));
            case "news/news_list":
                return ok(newsList(p, base));
            case "news/obj_info": {
                String id = p.get("obj_id");
                int type = num(p, "obj_type", 0);
                Map<String, Object> d = obj(p, base);
                return ok(map("id", id, "title", d.get("title"), "zan_num", String.valueOf(count(data.zans, type, id)),
                        "comment_num", String.valueOf(commentCount(type, id)), "small_img", d.get("small_img")));
            }
            case "news/get_hot_news": {
                String key = p.getOrDefault("key_word", "").trim().toLowerCase();
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Seed.News n : data.news) if (!key.isEmpty() && n.title.toLowerCase().contains(key)) hits.add(searchItem(1, n.id, base));
                for (Seed.Video v : data.videos) if (!key.isEmpty() && v.title.toLowerCase().contains(key)) hits.add(searchItem(2, v.id, base));
                hits.sort((a, b) -> Long.compare((Long) b.get("update_time"), (Long) a.get("update_time")));
                return ok(page(hits, p));
            }
            case "video/category":
                return ok(tabs(data.video_categories));
            case "video/video_list": {
                Seed.Category cat = category(data.video_categories, p.get("category_id"));
                List<Seed.Video> rows = new ArrayList<>();
                for (Seed.Video v : data.videos) if (v.category_id == cat.classid) rows.add(v);
                rows.sort((a, b) -> Long.compare(b.update_time, a.update_time));
                List<Object> list = new ArrayList<>();
                for (Seed.Video v : page(rows, p)) list.add(videoItem(v, base));
                return ok(map("video_list", list));
            }
            case "video/set_video_nums": {
                String id = p.containsKey("video_id") ? p.get("video_id") : p.containsKey("obj_id") ? p.get("obj_id") : p.get("id");
                Seed.Video v = video(id);
                if (v == null) throw new ApiError(404, "视频不存在");
                v.look_num++;
                return ok(map("look_num", String.valueOf(v.look_num)));
            }
            case "periodical/periodical_list": {
                String year = need(p, "birthday", "请选择年份");
                if (!year.matches("\\d{4}")) throw new ApiError(400, "年份格式错误");
                List<Seed.Periodical> rows = new ArrayList<>();
                for (Seed.Periodical pd : data.periodicals) if (pd.birthday.startsWith(year + "-")) rows.add(pd);
                rows.sort((a, b) -> b.birthday.compareTo(a.birthday));
                List<Object> list = new ArrayList<>();
                for (Seed.Periodical pd : rows) {
                    list.add(map("periodical_id", pd.id, "birthday", pd.birthday, "img_cover", cover(pd, base),
                            "images_path", base + "/img/journal/" + pd.id + "_600x395", "images_nums", pd.images_nums,
                            "pdf_file", base + "/files/journal/" + pd.id + ".pdf"));
                }
                return ok(map("periodical_list", list));
            }
            case "periodical/periodical_catalog": {
                Seed.Periodical pd = periodical(p.get("periodical_id"));
                if (pd == null) throw new ApiError(404, "期刊不存在");
                return ok(pd.catalog.deepCopy());
            }
            case "user/get_validate_code": {
                String phone = need(p, "phone", "请输入手机号");
                if (!phone.matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[SMS to " + phone + "] 您的验证码是 " + code);
                return ok("验证码已发送", null);
            }
            case "user/register": {
                String phone = need(p, "phone", "请输入手机号");
                String password = need(p, "password", "请输入密码");
                if (userByPhone(phone) != null) throw new ApiError(409, "该手机号已注册");
                checkCode(phone, p.get("validate_code"));
                Seed.User u = new Seed.User();
                u.id = nextUserId();
                u.phone = phone;
                u.openid = "";
                u.nike_name = "用户" + phone.substring(phone.length() - 4);
                u.user_photo = "/img/avatar_" + u.id + "_120x120.png";
                u.sex = "1";
                u.password = password;
                data.users.add(u);
                return ok("注册成功", userJson(u, base));
            }
            case "user/login": {
                Seed.User u = userByPhone(need(p, "phone", "请输入手机号"));
                if (u == null || !need(p, "password", "请输入密码").equalsIgnoreCase(u.password)) throw new ApiError(401, "账号或密码错误");
                return ok("登录成功", userJson(u, base));
            }
            case "user/wx_login": {
                String openid = need(p, "openid", "微信授权失败");
                Seed.User u = null;
                for (Seed.User x : data.users) if (openid.equals(x.openid)) u = x;
                if (u == null) {
                    u = new Seed.User();
                    u.id = nextUserId();
                    u.phone = "";
                    u.openid = openid;
                    u.nike_name = p.getOrDefault("nike_name", "微信用户");
                    u.user_photo = p.getOrDefault("user_photo", "");
                    u.sex = p.getOrDefault("sex", "1");
                    data.users.add(u);
                }
                return ok("登录成功", userJson(u, base));
            }
            case "user/find_password": {
                String phone = need(p, "phone", "请输入手机号");
                Seed.User u = userByPhone(phone);
                if (u == null) throw new ApiError(404, "该手机号未注册");
                String password = need(p, "password", "请输入新密码");
                checkCode(phone, p.get("validate_code"));
                u.password = password;
                return ok("密码已重置", userJson(u, base));
            }
            case "user/reset_password": {
                Seed.User u = userByPhone(need(p, "phone", "请输入手机号"));
                if (u == null) throw new ApiError(404, "用户不存在");
                String password = need(p, "password", "请输入新密码");
                if (!need(p, "old_password", "请输入原密码").equalsIgnoreCase(u.password)) throw new ApiError(400, "原密码错误");
                u.password = password;
                return ok("密码修改成功", null);
            }
            case "user/set_user_info": {
                Seed.User u = user(p);
                Map<String, Object> changed = new LinkedHashMap<>();
                if (p.containsKey("nike_name")) changed.put("nike_name", u.nike_name = need(p, "nike_name", "昵称不能为空"));
                if (p.containsKey("sex")) changed.put("sex", u.sex = need(p, "sex", "请选择性别"));
                if (parts.containsKey("user_photo[0]")) u.user_photo = keep(parts.get("user_photo[0]"), p.get("user_photo[0]"));
                else if (changed.isEmpty()) throw new ApiError(400, "没有要修改的内容");
                changed.put("user_photo", url(u.user_photo, base));
                return ok("修改成功", changed);
            }
            case "user/delete_account": {
                Seed.User u = user(p);
                if (!need(p, "password", "请输入密码").equalsIgnoreCase(u.password)) throw new ApiError(400, "密码错误");
                data.users.remove(u);
                data.zans.removeAll(marksOf(data.zans, u.id));
                data.collects.removeAll(marksOf(data.collects, u.id));
                return ok("账号已注销", null);
            }
            case "user/set_zan":
            case "user/set_collect": {
                Seed.User u = user(p);
                Map<String, Object> d = obj(p, base);
                boolean zan = call.equals("user/set_zan");
                List<Seed.Mark> marks = zan ? data.zans : data.collects;
                int type = num(p, "obj_type", 0);
                if (mark(marks, u.id, type, p.get("obj_id")) != null) throw new ApiError(409, zan ? "已经点过赞了" : "已经收藏过了");
                Seed.Mark m = new Seed.Mark();
                m.user_id = u.id;
                m.obj_id = p.get("obj_id");
                m.obj_type = type;
                if (!zan) {
                    m.obj_name = p.containsKey("obj_name") ? p.get("obj_name") : (String) d.get("title");
                    m.obj_img = p.containsKey("obj_img") ? p.get("obj_img") : first(d.get("small_img"));
                }
                m.time = now;
                marks.add(m);
                return zan ? ok("点赞成功", map("zan_num", String.valueOf(count(marks, type, m.obj_id)))) : ok("收藏成功", null);
            }
            case "user/delete_collect": {
                Seed.User u = user(p);
                Seed.Mark m = mark(data.collects, u.id, num(p, "obj_type", 0), p.get("obj_id"));
                if (m == null) throw new ApiError(404, "未收藏该内容");
                data.collects.remove(m);
                return ok("已取消收藏", null);
            }
            case "user/set_comments": {
                Seed.User u = user(p);
                Map<String, Object> d = obj(p, base);
                Seed.Comment c = new Seed.Comment();
                c.user_comment = need(p, "user_comment", "评论内容不能为空");
                c.user_id = u.id;
                c.obj_id = p.get("obj_id");
                c.obj_type = num(p, "obj_type", 0);
                c.obj_title = p.containsKey("obj_title") ? p.get("obj_title") : (String) d.get("title");
                c.create_time = c.update_time = now;
                data.comments.add(c);
                return ok("评论成功", map("comment_num", String.valueOf(commentCount(c.obj_type, c.obj_id))));
            }
            case "user/get_collect": {
                List<Seed.Mark> mine = marksOf(data.collects, user(p).id);
                Collections.reverse(mine);
                List<Object> list = new ArrayList<>();
                for (Seed.Mark m : page(mine, p)) {
                    Map<String, Object> d = describe(m.obj_type, m.obj_id, base);
                    list.add(map("obj_id", m.obj_id, "obj_type", m.obj_type, "obj_name", m.obj_name, "obj_img", url(m.obj_img, base),
                            "tag2", d == null ? "" : d.get("tag2"), "update_time", d == null ? m.time : d.get("update_time"),
                            "look_num", d == null ? "0" : d.get("look_num"), "video_length", d == null ? 0L : d.get("video_length"),
                            "zan_num", String.valueOf(count(data.zans, m.obj_type, m.obj_id)),
                            "comment_num", String.valueOf(commentCount(m.obj_type, m.obj_id))));
                }
                return ok(list);
            }
            case "user/get_comment": {
                Seed.User u = user(p);
                List<Seed.Comment> mine = new ArrayList<>();
                for (Seed.Comment c : data.comments) if (u.id.equals(c.user_id)) mine.add(c);
                mine.sort((a, b) -> Long.compare(b.create_time, a.create_time));
                List<Object> list = new ArrayList<>();
                for (Seed.Comment c : page(mine, p)) {
                    list.add(map("obj_id", c.obj_id, "obj_type", String.valueOf(c.obj_type), "obj_title", c.obj_title,
                            "user_photo", url(u.user_photo, base), "user_comment", c.user_comment, "reply", c.reply,
                            "create_time", c.create_time, "update_time", c.update_time));
                }
                return ok(list);
            }
            case "user/sys_message": {
                List<Object> list = new ArrayList<>();
                for (JsonObject m : page(data.messages, p)) list.add(abs(m, base));
                return ok(list);
            }
            case "user/feedback": {
                Seed.Submission s = new Seed.Submission();
                s.user_name = p.get("user_name");
                s.content = p.get("content");
                keepFiles("images", p, parts, s);
                if ((s.content == null || s.content.trim().isEmpty()) && s.files.isEmpty()) throw new ApiError(400, "请填写反馈内容");
                data.feedbacks.add(s);
                return ok("提交成功", null);
            }
            case "user/user_article": {
                Seed.Submission s = new Seed.Submission();
                s.user_name = p.get("user_name");
                s.title = p.get("title");
                s.content = p.get("content");
                s.contact_info = p.get("contact_info");
                s.type = need(p, "type", "投稿类型错误");
                keepFiles("images", p, parts, s);
                keepFiles("video", p, parts, s);
                if ("2".equals(s.type) && !parts.containsKey("video[0]")) throw new ApiError(400, "请选择视频");
                if ((s.content == null || s.content.trim().isEmpty()) && s.files.isEmpty()) throw new ApiError(400, "投稿内容不能为空");
                data.submissions.add(s);
                return ok("投稿成功", null);
            }
            case "user/get_hot_word": {
                List<Object> list = new ArrayList<>();
                for (String w : data.hot_words) list.add(map("key_word", w));
                return ok(list);
            }
            default:
                throw new ApiError(404, "接口不存在");
        }
    }

    private Map<String, Object> newsList(Map<String, String> p, String base) {
        Seed.Category cat = category(data.news_categories, p.get("category_id"));
        List<Seed.News> rows = new ArrayList<>();
        for (Seed.News n : data.news) if (n.category_id == cat.classid) rows.add(n);
        rows.sort((a, b) -> Long.compare(b.update_time, a.update_time));
        List<Object> list = new ArrayList<>();
        for (Seed.News n : page(rows, p)) {
            list.add(map("detailId", n.id, "title", n.title, "tag1", n.tag1, "tag2", n.tag2, "update_time", String.valueOf(n.update_time),
                    "look_num", String.valueOf(n.look_num), "news_type", n.news_type, "show_type", n.show_type, "small_img", newsImages(n, base)));
        }
        Map<String, Object> out = map("news_list", list);
        if (num(p, "page", 1) <= 1) {
            List<Object> banners = new ArrayList<>();
            for (Seed.Banner b : data.banners) {
                Seed.News n = news(b.news_id);
                if (b.category_id == cat.classid && n != null) {
                    banners.add(map("detailId", n.id, "title", n.title, "big_img", base + "/img/banner_" + n.id + "_750x370.png", "tag1", b.tag1));
                }
            }
            out.put("news_banner", banners);
            if (cat.video_live != null) out.put("video_live", videoItems(cat.video_live, base));
            if (cat.videos != null) out.put("videos", videoItems(cat.videos, base));
        }
        return out;
    }

    private List<Object> videoItems(List<String> ids, String base) {
        List<Object> list = new ArrayList<>();
        for (String id : ids) if (video(id) != null) list.add(videoItem(video(id), base));
        return list;
    }

    private Map<String, Object> videoItem(Seed.Video v, String base) {
        return map("detailId", v.id, "title", v.title, "tag1", v.tag1, "tag1_color", v.tag1_color, "tag2", v.tag2,
                "update_time", String.valueOf(v.update_time), "look_num", String.valueOf(v.look_num), "video_img", videoImg(v, base),
                "nativeImageSize", map("w", v.w, "h", v.h), "zan_num", String.valueOf(count(data.zans, 2, v.id)),
                "comment_num", String.valueOf(commentCount(2, v.id)));
    }

    private Map<String, Object> searchItem(int type, String id, String base) {
        Map<String, Object> d = describe(type, id, base);
        return map("id", id, "obj_type", type, "title", d.get("title"), "tag2", d.get("tag2"), "look_num", d.get("look_num"),
                "update_time", d.get("update_time"), "small_img", d.get("small_img"), "video_length", d.get("video_length"));
    }

    /** title, small_img, tag2, look_num, update_time, video_length of a news (1), video (2) or periodical article (3); null if none. */
    private Map<String, Object> describe(int type, String id, String base) {
        if (type == 1 && news(id) != null) {
            Seed.News n = news(id);
            return map("title", n.title, "small_img", newsImages(n, base), "tag2", n.tag2, "look_num", String.valueOf(n.look_num),
                    "update_time", n.update_time, "video_length", 0L);
        }
        if (type == 2 && video(id) != null) {
            Seed.Video v = video(id);
            return map("title", v.title, "small_img", Collections.singletonList(videoImg(v, base)), "tag2", v.tag2,
                    "look_num", String.valueOf(v.look_num), "update_time", v.update_time, "video_length", v.video_length);
        }
        if (type == 3) {
            for (Seed.Periodical pd : data.periodicals) {
                for (JsonElement section : pd.catalog) {
                    for (JsonElement a : section.getAsJsonObject().getAsJsonArray("article")) {
                        if (a.getAsJsonObject().get("article_id").getAsString().equals(id)) {
                            return map("title", a.getAsJsonObject().get("title").getAsString(), "small_img", Collections.singletonList(cover(pd, base)),
                                    "tag2", section.getAsJsonObject().get("name").getAsString(), "look_num", "0",
                                    "update_time", seconds(pd.birthday), "video_length", 0L);
                        }
                    }
                }
            }
        }
        return null;
    }

    private Map<String, Object> obj(Map<String, String> p, String base) {
        Map<String, Object> d = describe(num(p, "obj_type", 0), p.get("obj_id"), base);
        if (d == null) throw new ApiError(404, "内容不存在");
        return d;
    }

    private Response frontend(String name, Map<String, String> p, String base) {
        int type = name.equals("newsDetails.html") ? 1 : name.equals("videoDetails.html") ? 2 : name.equals("wordDetails.html") ? 3 : 0;
        if (type == 0) {
            JsonObject pages = data.config.getAsJsonObject("pages");
            String key = name.replace(".html", "");
            if (!pages.has(key)) return html(Response.Status.NOT_FOUND, "页面不存在", "<p>页面不存在。</p>");
            JsonObject pg = pages.getAsJsonObject(key);
            return html(Response.Status.OK, pg.get("title").getAsString(), "<p>" + esc(pg.get("text").getAsString()) + "</p>");
        }
        String id = p.get("id");
        Map<String, Object> d = describe(type, id, base);
        if (d == null) return html(Response.Status.NOT_FOUND, "内容不存在", "<p>该内容不存在或已删除。</p>");
        String title = (String) d.get("title");
        String text = type == 1 && news(id).text != null ? news(id).text : title + "。本页为演示内容。";
        StringBuilder body = new StringBuilder("<p>").append(esc((String) d.get("tag2"))).append(" · 阅读 ").append(d.get("look_num"))
                .append("</p><img style=\"width:100%\" src=\"").append(first(d.get("small_img"))).append("\"><p>").append(esc(text))
                .append("</p><h3 id=\"comments\">评论 (").append(commentCount(type, id)).append(")</h3><ul>");
        for (Seed.Comment c : data.comments) {
            if (c.obj_type == type && c.obj_id.equals(id)) {
                String who = "用户";
                for (Seed.User u : data.users) if (u.id.equals(c.user_id)) who = u.nike_name;
                body.append("<li><b>").append(esc(who)).append("</b>：").append(esc(c.user_comment)).append("</li>");
            }
        }
        return html(Response.Status.OK, title, body.append("</ul>").toString());
    }

    private static Response html(Response.Status status, String title, String body) {
        return newFixedLengthResponse(status, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "<script>function checkNetwork(t){}function getUserId(id){}"
                + "function scrollTocomment(){var c=document.getElementById('comments');if(c)c.scrollIntoView();}</script></body></html>");
    }

    private static Response json(Reply r) {
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8",
                GSON.toJson(map("code", r.code, "message", r.message, "data", r.data)));
    }

    private static Response bytes(String mime, byte[] b) {
        return newFixedLengthResponse(Response.Status.OK, mime, new ByteArrayInputStream(b), b.length);
    }

    private void keepFiles(String name, Map<String, String> p, Map<String, String> parts, Seed.Submission s) throws IOException {
        for (int i = 0; ; i++) {
            // NanoHTTPD 2.3.1 adds a running count to the name of each file part after a request's
            // first one (images[0], images[1]1, images[2]2, ...)
            String part = name + "[" + i + "]", key = null;
            for (String k : parts.keySet()) if (k.startsWith(part) && k.substring(part.length()).matches("\\d*")) key = k;
            if (key == null) return;
            String fileName = p.getOrDefault(key, key);
            s.files.add(fileName);
            s.urls.add(keep(parts.get(key), fileName));
        }
    }

    /** Keeps an uploaded file (NanoHTTPD's temp file) and returns the path it is served under. */
    private String keep(String tmp, String fileName) throws IOException {
        String path = "/files/upload/" + (++uploads) + "_" + String.valueOf(fileName).replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, Files.readAllBytes(Paths.get(tmp)));
        return path;
    }

    private Map<String, Object> userJson(Seed.User u, String base) {
        return map("id", u.id, "phone", u.phone, "openid", u.openid, "nike_name", u.nike_name, "user_photo", url(u.user_photo, base), "sex", u.sex);
    }

    private Seed.User user(Map<String, String> p) {
        String id = p.get("user_id");
        if (id == null || id.isEmpty() || id.equals("null")) throw new ApiError(401, "请先登录");
        for (Seed.User u : data.users) if (id.equals(u.id)) return u;
        throw new ApiError(401, "用户不存在，请重新登录");
    }

    private Seed.User userByPhone(String phone) {
        for (Seed.User u : data.users) if (phone.equals(u.phone)) return u;
        return null;
    }

    private String nextUserId() {
        int max = 0;
        for (Seed.User u : data.users) max = Math.max(max, Integer.parseInt(u.id));
        return String.valueOf(max + 1);
    }

    private void checkCode(String phone, String code) {
        if (code == null || !code.trim().equals(codes.get(phone))) throw new ApiError(400, "验证码错误");
        codes.remove(phone);
    }

    private static List<Seed.Mark> marksOf(List<Seed.Mark> marks, String userId) {
        List<Seed.Mark> mine = new ArrayList<>();
        for (Seed.Mark m : marks) if (m.user_id.equals(userId)) mine.add(m);
        return mine;
    }

    private static Seed.Mark mark(List<Seed.Mark> marks, String userId, int type, String objId) {
        for (Seed.Mark m : marks) if (m.user_id.equals(userId) && m.obj_type == type && m.obj_id.equals(objId)) return m;
        return null;
    }

    private static int count(List<Seed.Mark> marks, int type, String objId) {
        int n = 0;
        for (Seed.Mark m : marks) if (m.obj_type == type && m.obj_id.equals(objId)) n++;
        return n;
    }

    private int commentCount(int type, String objId) {
        int n = 0;
        for (Seed.Comment c : data.comments) if (c.obj_type == type && c.obj_id.equals(objId)) n++;
        return n;
    }

    private static List<Object> tabs(List<Seed.Category> categories) {
        List<Object> list = new ArrayList<>();
        for (Seed.Category c : categories) list.add(map("classid", c.classid, "name", c.name));
        return list;
    }

    private static Seed.Category category(List<Seed.Category> categories, String id) {
        for (Seed.Category c : categories) if (String.valueOf(c.classid).equals(id)) return c;
        throw new ApiError(404, "栏目不存在");
    }

    private Seed.News news(String id) {
        for (Seed.News n : data.news) if (n.id.equals(id)) return n;
        return null;
    }

    private Seed.Video video(String id) {
        for (Seed.Video v : data.videos) if (v.id.equals(id)) return v;
        return null;
    }

    private Seed.Periodical periodical(String id) {
        for (Seed.Periodical pd : data.periodicals) if (pd.id.equals(id)) return pd;
        return null;
    }

    private static List<String> newsImages(Seed.News n, String base) {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= (n.show_type == 3 ? 3 : 1); i++) list.add(base + "/img/news_" + n.id + "_" + i + "_320x213.png");
        return list;
    }

    private static String videoImg(Seed.Video v, String base) {
        return base + "/img/video_" + v.id + "_" + v.w + "x" + v.h + ".png";
    }

    private static String cover(Seed.Periodical pd, String base) {
        return base + "/img/journal_cover_" + pd.id + "_300x420.png";
    }

    /** Seed paths ("/img/..") become URLs on this server; other values stay. */
    private static String url(String path, String base) {
        return path != null && path.startsWith("/") ? base + path : path;
    }

    private static JsonElement abs(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), abs(x.getValue(), base));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(abs(x, base));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) return new JsonPrimitive(url(e.getAsString(), base));
        return e;
    }

    private static String first(Object list) {
        return list instanceof List && !((List<?>) list).isEmpty() ? String.valueOf(((List<?>) list).get(0)) : "";
    }

    private static long seconds(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
        } catch (Exception e) {
            return 0L;
        }
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int from = Math.min(all.size(), (Math.max(1, num(p, "page", 1)) - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static int num(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static String need(Map<String, String> p, String key, String message) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new ApiError(400, message);
        return v.trim();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Reply ok(Object data) {
        return ok("请求成功", data);
    }

    private static Reply ok(String message, Object data) {
        return new Reply(200, message, data);
    }

    private static final class Reply {
        final int code;
        final String message;
        final Object data;

        Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
