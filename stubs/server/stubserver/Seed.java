/* Stand-in for the app's backend server (the real one can't be had): the in-memory state of the
 * replacement server, loaded from the seed file stubs/server/seed.json, and the records it keeps of
 * what the app sends (users, likes, collects, comments, feedback, submissions). */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.List;

public class Seed {
    /** Seed file path, relative to the working directory (the project root under Maven). */
    public static final String DEFAULT_PATH = "stubs/server/seed.json";

    public JsonObject config;
    public List<Category> news_categories = new ArrayList<>();
    public List<Category> video_categories = new ArrayList<>();
    public List<News> news = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Video> videos = new ArrayList<>();
    public List<Periodical> periodicals = new ArrayList<>();
    public List<JsonObject> messages = new ArrayList<>();
    public List<String> hot_words = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Mark> zans = new ArrayList<>();
    public List<Mark> collects = new ArrayList<>();
    public List<Submission> feedbacks = new ArrayList<>();
    public List<Submission> submissions = new ArrayList<>();

    /** Reads the seed from the system property "stubserver.seed", else from DEFAULT_PATH. */
    public static Seed load() {
        String path = System.getProperty("stubserver.seed", DEFAULT_PATH);
        try {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            // Journal issues are dated "{Y}" (this year) or "{Y-n}", as the app's year wheel starts
            // at the current year.
            int year = Calendar.getInstance().get(Calendar.YEAR);
            for (int back = 3; back >= 1; back--) {
                text = text.replace("{Y-" + back + "}", String.valueOf(year - back));
            }
            return new Gson().fromJson(text.replace("{Y}", String.valueOf(year)), Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed file " + Paths.get(path).toAbsolutePath(), e);
        }
    }

    /** A news channel or a video category; video_live and videos name the videos a channel's first page carries. */
    public static class Category {
        public int classid;
        public String name;
        public List<String> video_live;
        public List<String> videos;
    }

    /** show_type 3 has three pictures, others one; news_type 2 is shown with a play icon. */
    public static class News {
        public String id, title, tag1, tag2, text;
        public int category_id, news_type, show_type;
        public long update_time, look_num;
    }

    public static class Banner {
        public int category_id;
        public String news_id, tag1;
    }

    public static class Video {
        public String id, title, tag1, tag1_color, tag2;
        public int category_id, w, h;
        public long update_time, look_num, video_length;
    }

    /** catalog has the periodical_catalog shape: [{name, article:[{article_id, title, level}]}]. */
    public static class Periodical {
        public String id, birthday;
        public int images_nums;
        public JsonArray catalog;
    }

    /** password is the MD5 hex of the plain password, as the app sends it. */
    public static class User {
        public String id, phone, openid, nike_name, user_photo, sex, password;
    }

    /** obj_type: 1 news, 2 video, 3 periodical article; times in seconds. */
    public static class Comment {
        public String user_id, obj_id, obj_title, user_comment, reply;
        public int obj_type;
        public long create_time, update_time;
    }

    /** A like (zan) or a collect of one object by one user; obj_name and obj_img only for collects. */
    public static class Mark {
        public String user_id, obj_id, obj_name, obj_img;
        public int obj_type;
        public long time;
    }

    /** A feedback (title, type and contact_info unset) or a user article; files are the uploaded file names. */
    public static class Submission {
        public String user_name, title, content, contact_info, type;
        public List<String> files = new ArrayList<>();
        public List<String> urls = new ArrayList<>();
    }
}
