// A stand-in for www.thairath.co.th, used only by the start command and tests (never part of the app).
// It reads a data file of articles (see stubs/site/articles.tsv) and renders from it the markup that the
// app's parsers read: /home, /news/<category>?page=N, /search?q=, /content/<id>, /newspaper?date=,
// and /media/<name>.png. The app reaches it through http.proxyHost/http.proxyPort (see useAsProxy).
package thairath.site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class SiteStandIn {

    private static final int PAGE_SIZE = 10;
    // Image colours: neighbouring ids differ, and each keeps a white title laid over it readable.
    private static final int[] COLOURS = {0x1565C0, 0x2E7D32, 0x37474F, 0x6A1B9A, 0xE65100, 0x00838F, 0x4E342E, 0xAD1457};
    private static final Map<String, String> CATEGORIES = new LinkedHashMap<>();

    static {
        CATEGORIES.put("local", "ข่าวทั่วไทย");
        CATEGORIES.put("politic", "การเมือง");
        CATEGORIES.put("foreign", "ต่างประเทศ");
        CATEGORIES.put("crime", "อาชญากรรม");
        CATEGORIES.put("business", "เศรษฐกิจ");
        CATEGORIES.put("sport", "กีฬา");
        CATEGORIES.put("entertain", "บันเทิง");
    }

    private static final Comparator<Article> NEWEST = Comparator.<Article, LocalDate>comparing(a -> a.date)
            .thenComparingLong(a -> a.id).reversed();

    private static final class Article {
        long id;
        String category;
        LocalDate date;
        String title;
        String body;
        long views;
        long shares;
    }

    private final List<Article> articles; // newest first
    private final HttpServer server;
    private final ExecutorService executor;

    private SiteStandIn(List<Article> articles) throws IOException {
        this.articles = articles;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "site-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static SiteStandIn start(String dataFile) throws IOException {
        SiteStandIn site = new SiteStandIn(read(dataFile));
        site.server.start();
        return site;
    }

    public static String dataFile() {
        return System.getProperty("site.data", "stubs/site/articles.tsv");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public static void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    // ---- data file ----

    private static List<Article> read(String dataFile) throws IOException {
        List<Article> list = new ArrayList<>();
        LocalDate today = LocalDate.now();
        List<String> lines = Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8);
        for (int n = 0; n < lines.size(); n++) {
            String line = lines.get(n);
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t", -1);
            Article a = new Article();
            a.id = Long.parseLong(f[0].trim());
            a.category = f[1].trim();
            String date = f[2].trim();
            a.date = date.matches("\\d+") ? today.minusDays(Long.parseLong(date)) : LocalDate.parse(date);
            a.title = f[3].trim();
            a.body = f[4].trim();
            a.views = count(f[5]);
            a.shares = count(f[6]);
            list.add(a);
        }
        list.sort(NEWEST);
        return list;
    }

    /** A count left empty is -1: the article page then has no line of date, views and shares. */
    private static long count(String field) {
        return field.trim().isEmpty() ? -1 : Long.parseLong(field.trim());
    }

    // ---- routing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String html = null;
            if (path.equals("/home")) {
                html = home();
            } else if (path.startsWith("/news/")) {
                html = news(path.substring("/news/".length()), query.get("page"));
            } else if (path.equals("/search")) {
                html = search(query.get("q"));
            } else if (path.startsWith("/content/")) {
                html = content(path.substring("/content/".length()));
            } else if (path.equals("/newspaper")) {
                html = newspaper(query.get("date"));
            } else if (path.startsWith("/media/") && path.endsWith(".png")) {
                String name = path.substring("/media/".length(), path.length() - ".png".length());
                if (!name.isEmpty() && !name.contains("/")) {
                    send(ex, 200, "image/png", png(name));
                    return;
                }
            }
            if (html == null) {
                send(ex, 404, "text/plain; charset=utf-8", "Not Found\n".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.putIfAbsent(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    // ---- pages ----

    private String home() {
        List<Article> byViews = new ArrayList<>(articles);
        byViews.sort(Comparator.<Article>comparingLong(a -> a.views).reversed());
        List<Article> byShares = new ArrayList<>(articles);
        byShares.sort(Comparator.<Article>comparingLong(a -> a.shares).reversed());

        StringBuilder sb = open("ไทยรัฐออนไลน์");
        sb.append("<div class=\"row\">\n<div class=\"col-sm-12 col-md-8\">\n<div class=\"carousel-inner\">\n");
        for (Article a : articles.subList(0, Math.min(5, articles.size()))) {
            sb.append("<div class=\"item\"><a href=\"/content/").append(a.id).append("\"><img src=\"/media/")
                    .append(a.id).append(".png\" alt=\"").append(esc(a.title)).append("\"></a></div>\n");
        }
        sb.append("</div>\n</div>\n<div class=\"col-sm-12 col-md-4\">\n<div class=\"tab-content\">\n");
        mostList(sb, "mostViewed-home", byViews, true);
        mostList(sb, "mostShared-home", byShares, false);
        sb.append("</div>\n</div>\n</div>\n");
        return close(sb);
    }

    private static void mostList(StringBuilder sb, String id, List<Article> sorted, boolean views) {
        sb.append("<div id=\"").append(id).append("\">\n<ol class=\"most-list\">\n");
        for (Article a : sorted.subList(0, Math.min(10, sorted.size()))) {
            sb.append("<li><a href=\"/content/").append(a.id).append("\">").append(esc(a.title))
                    .append("</a><small class=\"visible-lg\">")
                    .append(views ? a.views + " views" : a.shares + " shares").append("</small></li>\n");
        }
        sb.append("</ol>\n</div>\n");
    }

    private String news(String category, String page) {
        if (!CATEGORIES.containsKey(category)) {
            return null;
        }
        int n = page == null ? 1 : Integer.parseInt(page);
        List<Article> inCategory = new ArrayList<>();
        for (Article a : articles) {
            if (a.category.equals(category)) {
                inCategory.add(a);
            }
        }
        long from = (long) (n - 1) * PAGE_SIZE;
        List<Article> onPage = from >= inCategory.size() ? Collections.<Article>emptyList()
                : inCategory.subList((int) from, (int) Math.min(from + PAGE_SIZE, inCategory.size()));
        return list(CATEGORIES.get(category), onPage);
    }

    private String search(String q) {
        List<Article> found = new ArrayList<>();
        String needle = q == null ? "" : q.toLowerCase(Locale.ROOT);
        if (!needle.isEmpty()) {
            for (Article a : articles) {
                if (a.title.toLowerCase(Locale.ROOT).contains(needle) || a.body.toLowerCase(Locale.ROOT).contains(needle)) {
                    found.add(a);
                }
            }
        }
        return list("ค้นหา: " + (q == null ? "" : q), found);
    }

    private static String list(String heading, List<Article> items) {
        StringBuilder sb = open(heading);
        sb.append("<h2>").append(esc(heading)).append("</h2>\n");
        for (Article a : items) {
            sb.append("<div class=\"row\">\n<div class=\"col-xs-4 col-sm-4 col-md-4 col-lg-4\"><img class=\"img-responsive\" src=\"/media/")
                    .append(a.id).append(".png\" alt=\"").append(esc(a.title)).append("\"></div>\n")
                    .append("<div class=\"col-xs-8 col-sm-8 col-md-8 col-lg-8\"><a href=\"/content/").append(a.id).append("\">")
                    .append(esc(a.title)).append("</a><small>").append(a.date).append("</small></div>\n</div>\n");
        }
        return close(sb);
    }

    private String content(String id) {
        Article a = null;
        for (Article x : articles) {
            if (String.valueOf(x.id).equals(id)) {
                a = x;
            }
        }
        if (a == null) {
            return null;
        }
        StringBuilder sb = open(a.title);
        sb.append("<div class=\"row\">\n<div class=\"col-xs-12 col-sm-8 col-md-8 col-lg-8\">\n")
                .append("<div class=\"breadcrumb\"><a href=\"/home\">หน้าแรก</a> &gt; <a href=\"/news/").append(a.category)
                .append("\">").append(esc(CATEGORIES.get(a.category))).append("</a></div>\n")
                .append("<h1 class=\"page-title underline margin-no\">").append(esc(a.title)).append("</h1>\n");
        if (a.views >= 0) {
            sb.append("<div class=\"search-filter\">\n<div class=\"post-meta\"><time datetime=\"").append(a.date).append("\">")
                    .append(a.date).append("</time></div>\n<div class=\"viewed\">").append(a.views).append("</div>\n")
                    .append("<ul class=\"social-networks\"><li><a href=\"#facebook\">Facebook</a></li><li><a href=\"#twitter\">Twitter</a></li>")
                    .append("<li>").append(a.shares).append(" shares</li></ul>\n</div>\n");
        }
        sb.append("<div class=\"page-media\"><figure><img class=\"media-object img-responsive\" src=\"/media/").append(a.id)
                .append(".png\" alt=\"").append(esc(a.title)).append("\"></figure></div>\n<div class=\"entry-content\">\n");
        for (String paragraph : a.body.split("\\\\n")) {
            if (!paragraph.trim().isEmpty()) {
                sb.append("<p>").append(esc(paragraph.trim())).append("</p>\n");
            }
        }
        sb.append("</div>\n</div>\n<div class=\"col-xs-12 col-sm-4 col-md-4 col-lg-4\"><div class=\"ad-box long\"></div></div>\n</div>\n");
        return close(sb);
    }

    private String newspaper(String date) {
        LocalDate day = LocalDate.parse(date);
        List<Article> ofDay = new ArrayList<>();
        for (Article a : articles) {
            if (a.date.equals(day)) {
                ofDay.add(a); // same date, so newest first means id descending
            }
        }
        StringBuilder sb = open("หนังสือพิมพ์ไทยรัฐ " + day);
        sb.append("<div class=\"row\">\n<div class=\"col-xs-12 col-sm-12 col-md-8 col-lg-9\"><img class=\"media-object img-responsive\" src=\"/media/newspaper-")
                .append(day).append(".png\" alt=\"").append(day).append("\"></div>\n</div>\n<div class=\"row\">\n");
        for (Article a : ofDay) {
            sb.append("<div class=\"col-xs-12 col-sm-12 col-md-6 col-lg-6\"><h5 class=\"media-heading\"><a href=\"/content/")
                    .append(a.id).append("\">").append(esc(a.title)).append("</a></h5></div>\n");
        }
        sb.append("</div>\n");
        return close(sb);
    }

    private static StringBuilder open(String title) {
        return new StringBuilder("<!doctype html>\n<html lang=\"th\"><head><meta charset=\"utf-8\"><title>")
                .append(esc(title)).append("</title></head>\n<body>\n<div class=\"container\">\n");
    }

    private static String close(StringBuilder sb) {
        return sb.append("</div>\n</body></html>\n").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    // ---- PNG: 32x24 RGB of one colour picked by the name ----

    private static byte[] png(String name) throws IOException {
        // Every image here is a 32x24 block of one colour, picked by the hash of the name, and not
        // the article photo that the real site serves.
        int w = 32;
        int h = 24;
        int rgb = COLOURS[Math.floorMod(name.hashCode(), COLOURS.length)];
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0); // filter: none
                for (int x = 0; x < w; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[] {8, 2, 0, 0, 0}); // 8-bit, RGB, deflate, no filter, no interlace
        chunk(data, "IHDR", ihdr.toByteArray());
        chunk(data, "IDAT", raw.toByteArray());
        chunk(data, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeInt(body.length);
        out.write(t);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }
}
