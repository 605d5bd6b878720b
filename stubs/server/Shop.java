// Stand-in for the shop's backend: the data it holds (loaded from /server/seed.json at start, then kept in memory)
// and the catalogue side of the API: dictionaries, home page, ads, flash sale, search, watch detail, currencies,
// version, articles and the sell page.
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import static server.StubServer.NO_DATA;
import static server.StubServer.obj;
import static server.StubServer.ok;
import static server.StubServer.err;

class Shop {

    // ---------------------------------------------------------------- the seed file's shape

    static class Dict {
        String id, name;
    }

    static class Brand extends Dict {
        List<Dict> series;
    }

    static class Country {
        String id, country, country_code;
    }

    static class Currency {
        String name, short_name, mark;
        double value;
    }

    static class Store {
        String cid, name, address, operate_time, tel;
    }

    static class Theme {
        String code, name;
    }

    static class Ad {
        String position, title, pic, url;
    }

    static class SaleItem {
        String gid, activity_price;
    }

    static class FlashSale {
        String acid, title, tag, pic;
        long starts_in, ends_in, begin, end; // seconds: relative in the seed, absolute (begin/end) once loaded
        List<SaleItem> goods;
    }

    static class Watch {
        String gid, brand, title, price, market_price, original_price, fineness, material, shape, functions, gender,
                stage, owner, country, other_attr;
        double diameter;
        int pv, pics, days_ago;
        List<String> themes;
        long created;
    }

    static class User {
        String uid, tel, username = "", surname = "", sex = "0", birthday = "", country_id = "", avatar_fid = "";
    }

    static class Estimate {
        String bill_sn, uid, owner, brand_name, brand_series_name = "", product_num = "", expectation_price = "",
                currency = "", contact = "", tel = "", file_fid = "", city_code = "", remark = "", status = "0",
                report_level = "", report_price_l = "0", report_price_h = "0", sale_price_l = "0", sale_price_m = "0",
                sale_price_s = "0";
        int days_ago;
        long created;
    }

    static class Version {
        String version, details, file;
        int is_force;
    }

    static class Article {
        String category, title, details;
    }

    static class SellHome {
        String profile_pic, process_pic, advantage;
    }

    static class Seed {
        List<Brand> brands;
        List<Dict> fineness, cover_materials, shapes, functions;
        List<Country> countries;
        List<Currency> currencies;
        List<Store> stores;
        List<Theme> themes;
        int theme_size;
        List<Ad> ads;
        Map<String, String> pages, watch_texts, bank;
        FlashSale flash_sale;
        List<Watch> watches;
        List<User> users;
        List<Estimate> estimates;
        Version version, newer_version;
        List<Article> articles;
        SellHome sell_home;
    }

    // ---------------------------------------------------------------- what the server holds

    final Seed seed;
    final Map<String, Watch> watches = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>(); // by tel
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>(); // by tel
    final Map<String, LinkedHashSet<String>> wishes = new HashMap<>(); // uid -> gids, in the order added
    final Map<String, StubServer.Upload> files = new HashMap<>(); // fid (or APK name) -> bytes
    final List<Estimate> estimates = new ArrayList<>();
    boolean newerVersion;
    private int nextId = 1;

    Shop() throws IOException {
        try (InputStream in = Shop.class.getResourceAsStream("/server/seed.json")) {
            if (in == null) {
                throw new IOException("seed data /server/seed.json is not on the classpath");
            }
            seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        long now = now();
        for (Watch w : seed.watches) {
            w.created = now - w.days_ago * 86400L;
            watches.put(w.gid, w);
        }
        for (User u : seed.users) {
            users.put(u.tel, u);
        }
        for (Estimate e : seed.estimates) {
            e.uid = users.get(e.owner).uid;
            e.created = now - e.days_ago * 86400L;
            e.bill_sn = newId("EV");
            estimates.add(e);
        }
        seed.flash_sale.begin = now + seed.flash_sale.starts_in;
        seed.flash_sale.end = now + seed.flash_sale.ends_in;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A new id: prefix + Unix seconds + a running number (orders, estimates, transactions, uploads). */
    String newId(String prefix) {
        return prefix + now() + String.format(Locale.US, "%03d", nextId++ % 1000);
    }

    User userByToken(String header) {
        if (header == null) {
            return null;
        }
        return tokens.get(header.startsWith("Bearer ") ? header.substring(7) : header);
    }

    // ---------------------------------------------------------------- routes

    void route(Map<String, StubServer.Handler> r) {
        r.put("/dict/brand", c -> ok(dicts(seed.brands)));
        r.put("/dict/brands", c -> ok(groups(seed.brands, b -> b.name, b -> obj("id", b.id, "name", b.name))));
        r.put("/dict/brandseries", this::brandSeries);
        r.put("/dict/fineness", c -> ok(dicts(seed.fineness)));
        r.put("/dict/covermaterial", c -> ok(dicts(seed.cover_materials)));
        r.put("/dict/shape", c -> ok(dicts(seed.shapes)));
        r.put("/dict/func", c -> ok(dicts(seed.functions)));
        r.put("/dict/country", c -> ok(groups(seed.countries, k -> k.country,
                k -> obj("id", k.id, "country", k.country, "country_code", k.country_code))));
        r.put("/vip/lists", c -> ok(seed.stores.stream().map(this::store).collect(Collectors.toList())));
        r.put("/currency", this::currency);
        r.put("/version", this::version);
        r.put("/article", this::article);
        r.put("/ad", this::ads);
        r.put("/watch/toppage", this::themes);
        r.put("/activity/toppage", c -> ok(saleRunningOrNext() ? sale(c) : null));
        r.put("/activity/info", c -> seed.flash_sale.acid.equals(c.p("acid")) ? ok(sale(c)) : err(NO_DATA));
        r.put("/watch/list", this::list);
        r.put("/watch/history", c -> page(c, publicWatches(), w -> goods(w, c)));
        r.put("/watch/wattl", this::suggest);
        r.put("/watch/info", this::detail);
        r.put("/watch/estimatehome", c -> ok(obj(
                "sales_profile", obj("file_pic", img(c, seed.sell_home.profile_pic)),
                "sales_process", obj("file_pic", img(c, seed.sell_home.process_pic)),
                "sales_advantage", obj("details", seed.sell_home.advantage))));
    }

    // ---------------------------------------------------------------- helpers shared with Customer

    static String img(StubServer.Call c, String name) {
        return c.url("/img/" + name + ".png");
    }

    static String money(int hkd) {
        return "HK$ " + String.format(Locale.US, "%,d", hkd);
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The price a buyer pays: market_price when the watch has one ("0" = none), else price. */
    static int salePrice(Watch w) {
        int market = parse(w.market_price);
        return market > 0 ? market : parse(w.price);
    }

    String brandName(Watch w) {
        for (Brand b : seed.brands) {
            if (b.id.equals(w.brand)) {
                return b.name;
            }
        }
        return "";
    }

    static String dictName(List<Dict> dict, String id) {
        for (Dict d : dict) {
            if (d.id.equals(id)) {
                return d.name;
            }
        }
        return "";
    }

    Country country(String id) {
        for (Country k : seed.countries) {
            if (k.id.equals(id)) {
                return k;
            }
        }
        return null;
    }

    Store storeById(String cid) {
        for (Store s : seed.stores) {
            if (s.cid.equals(cid)) {
                return s;
            }
        }
        return null;
    }

    Map<String, Object> store(Store s) {
        return obj("cid", s.cid, "name", s.name, "address", s.address, "operate_time", s.operate_time, "tel", s.tel);
    }

    boolean collected(StubServer.Call c, Watch w) {
        return c.user != null && wishes.containsKey(c.user.uid) && wishes.get(c.user.uid).contains(w.gid);
    }

    /** Watches anyone may see: for sale (10), in a transaction (20) or sold (30); not a withdrawn listing (40). */
    List<Watch> publicWatches() {
        return watches.values().stream().filter(w -> !"40".equals(w.stage))
                .sorted(Comparator.comparingLong((Watch w) -> -w.created).thenComparing(w -> w.gid))
                .collect(Collectors.toList());
    }

    /** A list tile (GoodsBean). */
    Map<String, Object> goods(Watch w, StubServer.Call c) {
        return obj("gid", w.gid, "title", w.title, "brand_name", brandName(w), "price", w.price,
                "market_price", w.market_price, "is_collection", collected(c, w) ? "1" : "0",
                "exchange_stage", w.stage, "cover_pic", img(c, "w" + w.gid + "-1"));
    }

    /** Paging: 16 a page unless the app sends a size; an empty first page is errcode 40100. */
    static <T> Map<String, Object> page(StubServer.Call c, List<T> all, Function<T, Object> bean) {
        if (all.isEmpty()) {
            return err(NO_DATA);
        }
        int size = Math.max(1, c.num("size", 16)), p = Math.max(1, c.num("p", 1));
        int from = Math.min(all.size(), (p - 1) * size), to = Math.min(all.size(), from + size);
        Map<String, Object> answer = ok(all.subList(from, to).stream().map(bean).collect(Collectors.toList()));
        answer.put("page", obj("total_pages", (all.size() + size - 1) / size, "total_count", all.size()));
        return answer;
    }

    // ---------------------------------------------------------------- dictionaries

    private static List<Object> dicts(List<? extends Dict> dict) {
        return dict.stream().map(d -> obj("id", d.id, "name", d.name)).collect(Collectors.toList());
    }

    /** Grouped by first letter, each group {list:[...]}, as the brand index and the country picker read them. */
    private static <T> List<Object> groups(List<T> items, Function<T, String> name, Function<T, Object> bean) {
        Map<String, List<Object>> byLetter = new TreeMap<>();
        items.stream().sorted(Comparator.comparing(name)).forEach(t ->
                byLetter.computeIfAbsent(name.apply(t).substring(0, 1).toUpperCase(Locale.US), k -> new ArrayList<>())
                        .add(bean.apply(t)));
        return byLetter.values().stream().map(list -> obj("list", list)).collect(Collectors.toList());
    }

    private Map<String, Object> brandSeries(StubServer.Call c) {
        for (Brand b : seed.brands) {
            if (b.id.equals(c.p("brand_id")) && !b.series.isEmpty()) {
                return ok(b.series.stream().map(s -> obj("id", s.id, "name", s.name, "brand_name", b.name))
                        .collect(Collectors.toList()));
            }
        }
        return err(NO_DATA);
    }

    private Map<String, Object> currency(StubServer.Call c) {
        if ("1".equals(c.p("list"))) {
            return ok(seed.currencies.stream().map(k -> obj("name", k.name, "short_name", k.short_name,
                    "flag", img(c, "currency-" + k.short_name), "mark", k.mark)).collect(Collectors.toList()));
        }
        // Without list=1: the rate list (RateBean: value multiplies an HKD price).
        return ok(seed.currencies.stream().map(k -> obj("name", k.name, "value", k.value, "mark", k.mark))
                .collect(Collectors.toList()));
    }

    private Map<String, Object> version(StubServer.Call c) {
        Version v = newerVersion ? seed.newer_version : seed.version;
        return ok(obj("version", v.version, "details", v.details,
                "file_path", v.file.isEmpty() ? "" : c.url("/files/" + v.file), "is_force", v.is_force));
    }

    private Map<String, Object> article(StubServer.Call c) {
        for (Article a : seed.articles) {
            if (a.category.equals(c.p("category"))) {
                return ok(obj("title", a.title, "details", a.details));
            }
        }
        return err(NO_DATA);
    }

    // ---------------------------------------------------------------- home page

    private Map<String, Object> ads(StubServer.Call c) {
        return ok(seed.ads.stream().filter(a -> a.position.equals(c.p("position")))
                .map(a -> obj("title", a.title, "file_pic", img(c, a.pic), "url", c.url(a.url)))
                .collect(Collectors.toList()));
    }

    private Map<String, Object> themes(StubServer.Call c) {
        List<Object> themes = new ArrayList<>();
        for (Theme t : seed.themes) {
            List<Watch> in = publicWatches().stream().filter(w -> w.themes.contains(t.code)).collect(Collectors.toList());
            themes.add(obj("name", t.name, "code", t.code, "is_more", in.size() > seed.theme_size ? "1" : "0",
                    "watch_data", in.stream().limit(seed.theme_size).map(w -> goods(w, c)).collect(Collectors.toList())));
        }
        return ok(themes);
    }

    // ---------------------------------------------------------------- flash sale

    boolean saleRunningOrNext() {
        return seed.flash_sale.end > now();
    }

    boolean saleRunning() {
        long now = now();
        return seed.flash_sale.begin <= now && now < seed.flash_sale.end;
    }

    /** The flash-sale price of a watch ("" when it is not in the sale). */
    String activityPrice(Watch w) {
        for (SaleItem i : seed.flash_sale.goods) {
            if (i.gid.equals(w.gid)) {
                return i.activity_price;
            }
        }
        return "";
    }

    private Map<String, Object> sale(StubServer.Call c) {
        FlashSale s = seed.flash_sale;
        List<Object> goods = new ArrayList<>();
        for (SaleItem i : s.goods) {
            Watch w = watches.get(i.gid);
            Map<String, Object> g = goods(w, c);
            g.put("fineness_name", dictName(seed.fineness, w.fineness));
            g.put("activity_price", i.activity_price);
            g.put("original_price", w.original_price);
            goods.add(g);
        }
        return obj("acid", s.acid, "title", s.title, "tag", s.tag, "cover_pic", img(c, s.pic),
                "begin_time", String.valueOf(s.begin), "end_time", String.valueOf(s.end),
                "s_time", String.valueOf(now()), "goods_data", goods);
    }

    // ---------------------------------------------------------------- search, suggestions, detail

    private Map<String, Object> list(StubServer.Call c) {
        List<Watch> found = new ArrayList<>();
        String key = c.p("title").toLowerCase(Locale.ROOT);
        List<String> functions = c.has("function_id") ? Arrays.asList(c.p("function_id").split(",")) : null;
        double dl = c.has("diameter_l") ? Double.parseDouble(c.p("diameter_l")) : 0;
        double dh = c.has("diameter_h") ? Double.parseDouble(c.p("diameter_h")) : -1;
        for (Watch w : publicWatches()) {
            boolean keep = (key.isEmpty() || (brandName(w) + " " + w.title).toLowerCase(Locale.ROOT).contains(key))
                    && (!c.has("category_code") || w.themes.contains(c.p("category_code")))
                    && (!c.has("brand_id") || w.brand.equals(c.p("brand_id")))
                    && (!c.has("fineness_id") || w.fineness.equals(c.p("fineness_id")))
                    && (!c.has("cover_material_id") || w.material.equals(c.p("cover_material_id")))
                    && (!c.has("shape_id") || w.shape.equals(c.p("shape_id")))
                    && (!c.has("gender") || w.gender.equals(c.p("gender")))
                    // the watch must have every function asked for
                    && (functions == null || Arrays.asList(w.functions.split(",")).containsAll(functions))
                    && (!c.has("price_l") || salePrice(w) >= c.num("price_l", 0))
                    && (!c.has("price_h") || salePrice(w) <= c.num("price_h", Integer.MAX_VALUE))
                    // diameter in [diameter_l, diameter_h); diameter_h -1 = no upper bound
                    && w.diameter >= dl && (dh < 0 || w.diameter < dh);
            if (keep) {
                found.add(w);
            }
        }
        if ("pv".equals(c.p("order"))) {
            found.sort(Comparator.comparingInt((Watch w) -> -w.pv));
        } else if ("price_h".equals(c.p("order"))) {
            found.sort(Comparator.comparingInt((Watch w) -> -salePrice(w)));
        } else if ("price_l".equals(c.p("order"))) {
            found.sort(Comparator.comparingInt(Shop::salePrice));
        }
        Map<String, Object> answer = page(c, found, w -> goods(w, c));
        if (!found.isEmpty()) {
            answer.put("search", c.p("title"));
        }
        return answer;
    }

    private Map<String, Object> suggest(StubServer.Call c) {
        String key = c.p("keywords").toLowerCase(Locale.ROOT);
        List<Object> hits = publicWatches().stream()
                .filter(w -> !key.isEmpty() && (brandName(w) + " " + w.title).toLowerCase(Locale.ROOT).contains(key))
                .limit(10).map(w -> obj("gid", w.gid, "title", w.title, "cover_pic", img(c, "w" + w.gid + "-1")))
                .collect(Collectors.toList());
        return hits.isEmpty() ? err(NO_DATA) : ok(hits);
    }

    private Map<String, Object> detail(StubServer.Call c) {
        Watch w = watches.get(c.p("gid"));
        if (w == null) {
            return err(NO_DATA);
        }
        w.pv++;
        List<String> pics = new ArrayList<>();
        for (int i = 1; i <= w.pics; i++) {
            pics.add(img(c, "w" + w.gid + "-" + i));
        }
        List<String> functionNames = new ArrayList<>();
        for (String id : w.functions.split(",")) {
            if (!id.isEmpty()) {
                functionNames.add(dictName(seed.functions, id));
            }
        }
        User owner = users.get(w.owner);
        Country made = country(w.country);
        String activity = activityPrice(w);
        return ok(obj("gid", w.gid, "title", w.title, "price", w.price, "market_price", w.market_price,
                "original_price", w.original_price, "activity_price", activity.isEmpty() ? "0" : activity,
                "fineness_name", dictName(seed.fineness, w.fineness), "username", owner == null ? "" : owner.username,
                "country_name", made == null ? "" : made.country, "country_flag", img(c, "flag-" + w.country),
                "shape_name", dictName(seed.shapes, w.shape),
                "cover_material_name", dictName(seed.cover_materials, w.material),
                "function_name", String.join(", ", functionNames),
                "diameter", String.format(Locale.US, "%.2fmm", w.diameter), "file_pic", String.join(",", pics),
                "is_collection", collected(c, w) ? "1" : "0", "exchange_stage", w.stage,
                "promise", seed.watch_texts.get("promise"),
                "details", "<h3>" + w.title + "</h3>" + seed.watch_texts.get("details"),
                "maintenance_method", seed.watch_texts.get("maintenance_method"), "other_attr", w.other_attr));
    }
}
