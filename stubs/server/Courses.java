// Part of the stand-in for the app's backend (see StandInServer): courses, from the seed's "courses" — each
// sold as a catalogue product of itemType "3" (appItemId) — with their lessons. A user may play a lesson of
// a course they own (Store.User.courses) or a trial lesson, and only those give their video id; any player
// gets a short-lived token. Pictures are the server's /img/ placeholders.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;

final class Courses {

    private static final long TOKEN_LIFETIME_MS = 3600L * 1000;

    private final Store store;

    private Courses(Store store) {
        this.store = store;
    }

    static void register(StandInServer s) {
        Courses c = new Courses(s.store);
        s.route("ironman/v1/intellectual/getCourses", c::courses);
        s.route("ironman/v1/intellectual/getCourseDetail/{id}", c::courseDetail);
        s.route("ironman/v1/intellectual/getCourseDetailByAppItemId/{id}", c::courseDetailByAppItemId);
        s.route("ironman/v1/intellectual/getLessonDetail/{id}", c::lessonDetail);
        s.route("ironman/v1/intellectual/getVideoIdByResourceId", c::videoId);
        s.route("ironman/v1/video/getToken", c::token);
        s.route("ironman/v1/share/info", c::shareInfo);
    }

    private static int number(String text) throws ApiError {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new ApiError(404, "课程不存在");
        }
    }

    private JsonObject course(String key, int value) throws ApiError {
        for (JsonElement e : store.seed.getAsJsonArray("courses")) {
            if (e.getAsJsonObject().get(key).getAsInt() == value) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(404, "课程不存在");
    }

    private static JsonArray lessons(JsonObject course) {
        return course.getAsJsonArray("lessons");
    }

    private static int appItemId(JsonObject course) {
        return course.get("appItemId").getAsInt();
    }

    private static boolean owns(Store.User user, JsonObject course) {
        return user != null && user.courses.contains(appItemId(course));
    }

    private static boolean playable(Store.User user, JsonObject course, JsonObject lesson) {
        return owns(user, course) || lesson.get("tryoutFlag").getAsInt() != 0;
    }

    private static JsonObject image(Request r, String name) {
        JsonObject image = Catalog.cover(r, "img/" + name + ".png", 400, 400);
        image.addProperty("type", 1);
        return image;
    }

    /** CourseBean. */
    private JsonObject courseBean(Request r, JsonObject course) {
        Catalog.Product product = store.catalog.products.get(appItemId(course));
        JsonObject o = new JsonObject();
        o.addProperty("courseId", course.get("courseId").getAsString());
        o.addProperty("title", course.get("title").getAsString());
        o.add("coverImage", image(r, "course" + course.get("courseId").getAsString()));
        o.add("qunImage", image(r, "qun" + course.get("courseId").getAsString()));
        o.addProperty("status", course.get("status").getAsInt());
        o.addProperty("currentLessonCount", lessons(course).size());
        o.addProperty("totalLessonCount", course.get("totalLessonCount").getAsInt());
        o.addProperty("appItemId", product.comId);
        o.addProperty("itemUrl", product.uri());
        o.addProperty("sellCount", product.sales);
        return o;
    }

    /** LessonInfo; with its pictures and course for the lesson page. */
    private JsonObject lessonInfo(Request r, JsonObject course, JsonObject lesson, boolean full) {
        JsonObject o = new JsonObject();
        int lessonId = lesson.get("lessonId").getAsInt();
        o.addProperty("lessonId", lessonId);
        o.addProperty("title", lesson.get("title").getAsString());
        o.addProperty("contentType", lesson.get("contentType").getAsInt());
        o.addProperty("duration", lesson.has("duration") ? lesson.get("duration").getAsString() : "");
        o.addProperty("tryoutFlag", lesson.get("tryoutFlag").getAsInt());
        o.addProperty("resourceId", lesson.has("resourceId") ? lesson.get("resourceId").getAsInt() : 0);
        o.addProperty("playFlag", playable(r.userOrNull(), course, lesson) ? 1 : 0);
        o.add("coverImage", image(r, "lesson" + lessonId));
        if (full) {
            JsonArray images = new JsonArray();
            for (int i = 1; i <= lesson.get("images").getAsInt(); i++) {
                images.add(image(r, "lesson" + lessonId + "_" + i));
            }
            o.add("detailImages", images);
            o.add("course", courseBean(r, course));
        }
        return o;
    }

    /** The courses the user owns, in the order they were bought. */
    private Object courses(Request r) throws ApiError {
        Store.User user = r.user();
        JsonArray list = new JsonArray();
        for (int comId : user.courses) {
            list.add(courseBean(r, course("appItemId", comId)));
        }
        JsonObject data = new JsonObject();
        data.add("courseList", list);
        return data;
    }

    /** CourseDetailBean: the lessons, each playable (playFlag 1) or not for the user asking. */
    private JsonObject detail(Request r, JsonObject course) {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement lesson : lessons(course)) {
            list.add(lessonInfo(r, course, lesson.getAsJsonObject(), false));
        }
        int current = lessons(course).size();
        int total = course.get("totalLessonCount").getAsInt();
        boolean finished = course.get("status").getAsInt() == 1;
        o.add("lessons", list);
        o.addProperty("currentLessonCount", current);
        o.addProperty("totalLessonCount", total);
        o.addProperty("title", course.get("title").getAsString());
        o.addProperty("lessonCountTitle", finished ? "已完结 · 共" + total + "期" : "更新至第" + current + "期 · 共" + total + "期");
        o.add("coverImage", image(r, "course" + course.get("courseId").getAsString()));
        o.addProperty("status", course.get("status").getAsInt());
        return o;
    }

    private Object courseDetail(Request r) throws ApiError {
        return detail(r, course("courseId", number(r.pathId())));
    }

    private Object courseDetailByAppItemId(Request r) throws ApiError {
        return detail(r, course("appItemId", number(r.pathId())));
    }

    /** The course and lesson of a lesson id, or of a resource id. */
    private JsonObject[] lesson(String key, int value) throws ApiError {
        for (JsonElement c : store.seed.getAsJsonArray("courses")) {
            for (JsonElement l : lessons(c.getAsJsonObject())) {
                if (l.getAsJsonObject().has(key) && l.getAsJsonObject().get(key).getAsInt() == value) {
                    return new JsonObject[] {c.getAsJsonObject(), l.getAsJsonObject()};
                }
            }
        }
        throw new ApiError(404, "课程不存在");
    }

    /** The lesson, refused unless the user may play it. */
    private JsonObject[] playableLesson(Request r, String key, int value) throws ApiError {
        JsonObject[] found = lesson(key, value);
        if (!playable(r.userOrNull(), found[0], found[1])) {
            throw new ApiError(r.userOrNull() == null ? 106 : 140, r.userOrNull() == null ? "请先登录" : "请先购买该课程");
        }
        return found;
    }

    private Object lessonDetail(Request r) throws ApiError {
        JsonObject[] found = playableLesson(r, "lessonId", number(r.pathId()));
        return lessonInfo(r, found[0], found[1], true);
    }

    private Object videoId(Request r) throws ApiError {
        JsonObject[] found = playableLesson(r, "resourceId", number(r.query("resourceId")));
        JsonObject data = new JsonObject();
        data.addProperty("videoId", "vod" + found[1].get("resourceId").getAsInt());
        return data;
    }

    /** A short-lived player credential (SecurityTokenInfo); which videos it plays, getVideoIdByResourceId decides. */
    private Object token(Request r) {
        JsonObject data = new JsonObject();
        data.addProperty("accessKeyId", "STS." + store.randomText("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 16));
        data.addProperty("accessKeySecret", store.randomText("0123456789abcdef", 32));
        data.addProperty("securityToken", store.randomText("0123456789abcdef", 64));
        data.addProperty("expiration", Instant.ofEpochMilli(System.currentTimeMillis() + TOKEN_LIFETIME_MS).toString());
        return data;
    }

    /** NewShareBean of a course (sourceType 2): its catalogue product's. */
    private Object shareInfo(Request r) throws ApiError {
        if (!"2".equals(r.query("sourceType"))) {
            throw new ApiError(400, "不支持的分享类型");
        }
        JsonObject course = course("courseId", number(r.query("id")));
        return Catalog.share(r, store.catalog.products.get(appItemId(course)));
    }
}
