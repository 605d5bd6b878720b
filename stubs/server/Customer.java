// Stand-in for the shop's backend: the customer side of the API, on the data Shop holds: SMS code and login,
// profile, uploads, addresses, wish list, orders and their payments (PayPal and the IDCW wallet are outside
// billing services: a payment started here stays unpaid until StubServer.markPaid or approvePayPal), bank-transfer vouchers,
// estimates and the user's own watches for sale.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import static server.Shop.img;
import static server.Shop.money;
import static server.Shop.now;
import static server.StubServer.BAD_REQUEST;
import static server.StubServer.NOT_LOGGED_IN;
import static server.StubServer.NO_DATA;
import static server.StubServer.OK;
import static server.StubServer.UPLOAD_FAILED;
import static server.StubServer.WRONG_CODE;
import static server.StubServer.err;
import static server.StubServer.obj;
import static server.StubServer.ok;

class Customer {

    static class Address {
        String id, uid, receiver, address, street, prov, postcode, receiver_tel, tel_code, country_id;
        boolean isDefault;
    }

    static class Payment {
        String transId, method;
        int amount;
        boolean paid;
        long time;
    }

    static class Order {
        String billSn, uid, gid, deliveryMethod, receiver, receiverTel, vouchers = "";
        Address address; // express
        Shop.Store store; // pick-up
        int price, stage;
        long time;
        final List<Payment> payments = new ArrayList<>();

        int paid() {
            return payments.stream().filter(p -> p.paid).mapToInt(p -> p.amount).sum();
        }
    }

    /** Order stages the unpaid tab shows (and that may be cancelled), and the ones a payment may still go to. */
    private static final List<Integer> UNPAID = java.util.Arrays.asList(0, 9, 10, 22);
    private static final List<Integer> PAYABLE = java.util.Arrays.asList(0, 9, 10, 11, 22);
    private static final String[] ADDRESS_KEYS = {"receiver", "address", "street", "prov", "postcode", "receiver_tel",
            "tel_code", "country_id"};

    private final Shop shop;
    private final Random random = new Random();
    private final Map<String, List<Address>> addresses = new HashMap<>(); // by uid
    private final List<Order> orders = new ArrayList<>();
    /** Orders whose next PayPal checkout PayPal (outside) has approved: only StubServer.approvePayPal adds one. */
    final Set<String> payPalApproved = new HashSet<>();
    private int nextAddress = 1, nextUser;

    Customer(Shop shop) {
        this.shop = shop;
        nextUser = shop.users.size() + 1;
    }

    void route(Map<String, StubServer.Handler> r) {
        r.put("/sms", this::sms);
        r.put("/login", this::login);
        r.put("/user/info", c -> authed(c, this::userInfo));
        r.put("/upload", c -> authed(c, this::upload));
        r.put("/user/address", c -> authed(c, this::address));
        r.put("/user/collection", c -> authed(c, this::wishList));
        r.put("/order/placeorder", c -> authed(c, this::placeOrder));
        r.put("/order/watch", c -> authed(c, this::orderWatch));
        r.put("/order/info", c -> authed(c, this::orderInfo));
        r.put("/order/getsurplusprice", c -> authed(c, this::surplus));
        r.put("/order/certifypay", c -> authed(c, this::certifyPay));
        r.put("/payment/pay", c -> authed(c, this::payPal));
        r.put("/payment/idcw", c -> authed(c, this::wallet));
        r.put("/payment/paycheckout", c -> authed(c, this::payCheckout));
        r.put("/watch/estimate", c -> authed(c, this::estimate));
        r.put("/watch/estimateinfo", c -> authed(c, this::estimateInfo));
        r.put("/watch/mysale", c -> authed(c, this::mySale));
    }

    private static Map<String, Object> authed(StubServer.Call c, StubServer.Handler h) throws Exception {
        return c.user == null ? err(NOT_LOGGED_IN) : h.handle(c);
    }

    // ---------------------------------------------------------------- login and profile

    private Map<String, Object> sms(StubServer.Call c) {
        if (!c.has("tel")) {
            return err(BAD_REQUEST);
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        shop.smsCodes.put(c.p("tel"), code);
        System.out.println("SMS code for +" + c.p("country_id") + " " + c.p("tel") + ": " + code);
        return err(OK);
    }

    private Map<String, Object> login(StubServer.Call c) {
        String code = shop.smsCodes.get(c.p("tel"));
        if (code == null || !code.equals(c.p("code"))) {
            return err(WRONG_CODE);
        }
        Shop.User u = shop.users.get(c.p("tel"));
        if (u == null) {
            u = new Shop.User();
            u.uid = String.valueOf(nextUser++);
            u.tel = c.p("tel");
            u.country_id = c.p("country_id");
            shop.users.put(u.tel, u);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        shop.tokens.put(token, u);
        return obj("errcode", OK, "Authorization", token);
    }

    private Map<String, Object> userInfo(StubServer.Call c) {
        Shop.User u = c.user;
        if (c.is("PUT")) {
            u.username = c.params.containsKey("username") ? c.p("username") : u.username;
            u.surname = c.params.containsKey("surname") ? c.p("surname") : u.surname;
            u.sex = c.has("sex") ? c.p("sex") : u.sex;
            u.birthday = c.params.containsKey("age") ? c.p("age") : u.birthday;
            if (c.has("avatar_fid")) {
                if (!shop.files.containsKey(c.p("avatar_fid"))) {
                    return err(BAD_REQUEST);
                }
                u.avatar_fid = c.p("avatar_fid");
            }
            return err(OK);
        }
        return ok(obj("uid", u.uid, "tel", u.tel, "username", u.username, "surname", u.surname,
                "avatar_pic", u.avatar_fid.isEmpty() ? "" : c.url("/files/" + u.avatar_fid), "avatar_fid", u.avatar_fid,
                "sex", u.sex, "birthday", u.birthday));
    }

    private Map<String, Object> upload(StubServer.Call c) {
        StubServer.Upload file = c.files.get("file");
        if (file == null || file.bytes.length == 0) {
            return err(UPLOAD_FAILED);
        }
        String fid = shop.newId("f");
        shop.files.put(fid, file);
        return obj("errcode", OK, "fileinfo", obj("fid", fid));
    }

    // ---------------------------------------------------------------- addresses

    private List<Address> addressesOf(Shop.User u) {
        return addresses.computeIfAbsent(u.uid, k -> new ArrayList<>());
    }

    private Address addressById(Shop.User u, String id) {
        for (Address a : addressesOf(u)) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    private Address defaultAddress(Shop.User u) {
        for (Address a : addressesOf(u)) {
            if (a.isDefault) {
                return a;
            }
        }
        return null;
    }

    private static void makeDefault(List<Address> list, Address chosen) {
        for (Address a : list) {
            a.isDefault = a == chosen;
        }
    }

    private Map<String, Object> people(Address a) {
        Shop.Country k = shop.country(a.country_id);
        return obj("id", a.id, "receiver", a.receiver, "address", a.address, "street", a.street, "prov", a.prov,
                "postcode", a.postcode, "receiver_tel", a.receiver_tel, "tel_code", a.tel_code,
                "country_id", a.country_id, "country_name", k == null ? "" : k.country,
                "is_default", a.isDefault ? "1" : "0");
    }

    /** GET lists; POST adds; PUT edits what it is sent (id + is_default=1 alone makes that one the default); DELETE. */
    private Map<String, Object> address(StubServer.Call c) {
        List<Address> list = addressesOf(c.user);
        if (c.is("GET")) {
            return ok(list.stream().map(this::people).collect(Collectors.toList()));
        }
        Address a = c.is("POST") ? new Address() : addressById(c.user, c.p("id"));
        if (a == null) {
            return err(NO_DATA);
        }
        if (c.is("DELETE")) {
            list.remove(a);
            if (a.isDefault && !list.isEmpty()) {
                list.get(0).isDefault = true;
            }
            return err(OK);
        }
        if (c.is("POST")) {
            if (!c.has("receiver") || !c.has("receiver_tel")) {
                return err(BAD_REQUEST);
            }
            a.id = String.valueOf(nextAddress++);
            a.uid = c.user.uid;
            for (String k : ADDRESS_KEYS) {
                set(a, k, c.p(k));
            }
            list.add(a);
        } else {
            for (String k : ADDRESS_KEYS) {
                if (c.params.containsKey(k)) {
                    set(a, k, c.p(k));
                }
            }
        }
        // Exactly one default: the first address, or the one sent with is_default=1. Unsetting the default
        // leaves it default (another one becomes default only by being chosen).
        if ("1".equals(c.p("is_default")) || defaultAddress(c.user) == null) {
            makeDefault(list, a);
        }
        return err(OK);
    }

    private static void set(Address a, String key, String v) {
        switch (key) {
            case "receiver": a.receiver = v; break;
            case "address": a.address = v; break;
            case "street": a.street = v; break;
            case "prov": a.prov = v; break;
            case "postcode": a.postcode = v; break;
            case "receiver_tel": a.receiver_tel = v; break;
            case "tel_code": a.tel_code = v; break;
            default: a.country_id = v; break;
        }
    }

    // ---------------------------------------------------------------- wish list

    private Map<String, Object> wishList(StubServer.Call c) {
        LinkedHashSet<String> wish = shop.wishes.computeIfAbsent(c.user.uid, k -> new LinkedHashSet<>());
        if (c.is("GET")) {
            List<Shop.Watch> list = new ArrayList<>();
            for (String gid : wish) {
                list.add(0, shop.watches.get(gid)); // newest first
            }
            return Shop.page(c, list, w -> {
                Map<String, Object> g = shop.goods(w, c);
                g.put("is_activity", !shop.activityPrice(w).isEmpty() && shop.saleRunning() ? "2" : "0");
                return g;
            });
        }
        if (!shop.watches.containsKey(c.p("data_id"))) {
            return err(NO_DATA);
        }
        if (c.is("DELETE")) {
            wish.remove(c.p("data_id"));
        } else {
            wish.add(c.p("data_id"));
        }
        return err(OK);
    }

    // ---------------------------------------------------------------- orders

    /** The price of a watch bought now: the flash-sale price with type=1 (only while the sale runs), else its sale price. */
    private int buyPrice(StubServer.Call c, Shop.Watch w) {
        if ("1".equals(c.p("type"))) {
            String activity = shop.activityPrice(w);
            return activity.isEmpty() || !shop.saleRunning() ? -1 : Shop.parse(activity);
        }
        return Shop.salePrice(w);
    }

    private Map<String, Object> placeOrder(StubServer.Call c) {
        Shop.Watch w = shop.watches.get(c.p("gid"));
        int price = w == null || !"10".equals(w.stage) ? -1 : buyPrice(c, w);
        if (price < 0) {
            return err(BAD_REQUEST);
        }
        Address a = defaultAddress(c.user);
        return ok(obj("goods", obj("cover_pic", img(c, "w" + w.gid + "-1"), "title", w.title, "price", money(price),
                "price_int", String.valueOf(price)), "default_address", a == null ? "" : people(a)));
    }

    private Order orderOf(StubServer.Call c) {
        for (Order o : orders) {
            if (o.billSn.equals(c.p("bill_sn")) && o.uid.equals(c.user.uid)) {
                return o;
            }
        }
        return null;
    }

    private Map<String, Object> orderWatch(StubServer.Call c) {
        if (c.is("POST")) {
            return createOrder(c);
        }
        if (c.is("DELETE")) {
            Order o = orderOf(c);
            if (o == null || !UNPAID.contains(o.stage)) {
                return err(BAD_REQUEST);
            }
            orders.remove(o);
            shop.watches.get(o.gid).stage = "10";
            return err(OK);
        }
        boolean paidTab = "paid".equals(c.p("type"));
        List<Order> list = new ArrayList<>(); // newest first
        for (Order o : orders) {
            if (o.uid.equals(c.user.uid) && (paidTab ? o.stage == 11 || o.stage == 20 || o.stage >= 30 : UNPAID.contains(o.stage))) {
                list.add(0, o);
            }
        }
        return Shop.page(c, list, o -> {
            Shop.Watch w = shop.watches.get(o.gid);
            return obj("bill_sn", o.billSn, "goods_gid", o.gid, "cover_pic", img(c, "w" + o.gid + "-1"),
                    "title", w.title, "price", money(o.price), "order_time", String.valueOf(o.time),
                    "order_stage", String.valueOf(o.stage), "pay_money", money(o.paid()),
                    "unpaid_money", money(o.price - o.paid()));
        });
    }

    /** Checks the watch is for sale (and the flash sale runs, for type=1) and the address or store exists; reserves the watch. */
    private Map<String, Object> createOrder(StubServer.Call c) {
        Shop.Watch w = shop.watches.get(c.p("gid"));
        int price = w == null || !"10".equals(w.stage) ? -1 : buyPrice(c, w);
        if (price < 0 || ("1".equals(c.p("type")) && c.has("price") && c.num("price", -1) != price)) {
            return err(BAD_REQUEST);
        }
        Order o = new Order();
        o.deliveryMethod = c.p("delivery_method");
        if ("2".equals(o.deliveryMethod)) {
            o.address = addressById(c.user, c.p("address_id"));
            if (o.address == null) {
                return err(BAD_REQUEST);
            }
            o.receiver = o.address.receiver;
            o.receiverTel = o.address.receiver_tel;
        } else if ("1".equals(o.deliveryMethod)) {
            o.store = shop.storeById(c.p("cid"));
            if (o.store == null) {
                return err(BAD_REQUEST);
            }
            o.receiver = c.p("r_username");
            o.receiverTel = c.p("r_tel");
        } else {
            return err(BAD_REQUEST);
        }
        o.billSn = shop.newId("SO");
        o.uid = c.user.uid;
        o.gid = w.gid;
        o.price = price;
        o.stage = 10;
        o.time = now();
        orders.add(o);
        w.stage = "20";
        return obj("errcode", OK, "bill_sn", o.billSn);
    }

    private Map<String, Object> orderInfo(StubServer.Call c) {
        Order o = orderOf(c);
        if (o == null) {
            return err(NO_DATA);
        }
        Shop.Watch w = shop.watches.get(o.gid);
        Address a = o.address;
        List<Object> payments = o.payments.stream().filter(p -> p.paid).map(p -> obj("pay_money", money(p.amount),
                "third_part_id", p.transId, "pay_method_name", p.method, "pay_time", String.valueOf(p.time)))
                .collect(Collectors.toList());
        int paid = o.paid();
        return ok(obj("bill_sn", o.billSn, "gid", o.gid, "title", w.title, "cover_pic", img(c, "w" + o.gid + "-1"),
                "price", money(o.price), "order_time", String.valueOf(o.time), "order_stage", String.valueOf(o.stage),
                "pay_stage", paid == 0 ? "0" : paid < o.price ? "1" : "2", "pay_money", money(paid),
                "unpaid_money", money(o.price - paid), "delivery_method", o.deliveryMethod,
                "delivery_method_name", "1".equals(o.deliveryMethod) ? "Pick up in store" : "Express delivery",
                "receiver", o.receiver, "street", a == null ? "" : a.street, "address", a == null ? "" : a.address,
                "prov", a == null ? "" : a.prov, "postcode", a == null ? "" : a.postcode, "receiver_tel", o.receiverTel,
                "experienceBean", o.store == null ? null : shop.store(o.store), "payment", payments));
    }

    // ---------------------------------------------------------------- payments

    private Map<String, Object> surplus(StubServer.Call c) {
        Order o = orderOf(c);
        return o == null ? err(NO_DATA) : ok(obj("bill_sn", o.billSn, "price", money(o.price),
                "pay_money", money(o.paid()), "unpaid_money", money(o.price - o.paid())));
    }

    /** A payment handed to the outside billing service: recorded unpaid, with a new transaction id. */
    private Payment startPayment(Order o, String method) {
        Payment p = new Payment();
        p.transId = shop.newId("T");
        p.method = method;
        p.amount = o.price - o.paid();
        o.payments.add(p);
        return p;
    }

    private Order payableOrder(StubServer.Call c) {
        Order o = orderOf(c);
        return o == null || !PAYABLE.contains(o.stage) ? null : o;
    }

    /** PayPal's form fields for the order; PayPal itself is outside, so the payment stays unpaid here. */
    private Map<String, Object> payPal(StubServer.Call c) {
        Order o = payableOrder(c);
        if (o == null) {
            return err(BAD_REQUEST);
        }
        Payment p = startPayment(o, "PayPal");
        return ok(obj("http_url", c.url("/page/paypal"), "cmd", "_xclick", "return", "", "notify_url", "",
                "business", "pay@swisstime24h.example", "lc", "HK", "sw_name", "Swisstime24h",
                "amount", String.valueOf(p.amount), "currency_code", "HKD", "custom", p.transId,
                "invoice", o.billSn, "clientToken", ""));
    }

    /** POST: checks out the order's PayPal payment trans_id with PayPal, which is outside: paid only where approved. */
    private Map<String, Object> payCheckout(StubServer.Call c) {
        Order o = orderOf(c);
        for (Payment p : o == null ? new ArrayList<Payment>() : o.payments) {
            if (p.transId.equals(c.p("trans_id")) && "PayPal".equals(p.method)) {
                if (!p.paid && payPalApproved.remove(o.billSn)) {
                    markPaid(o.billSn, p.amount);
                }
                return err(p.paid ? OK : NO_DATA);
            }
        }
        return err(NO_DATA);
    }

    /** POST: starts a wallet payment (trans_id and the payload handed to the IDCW wallet app). GET: paid or not. */
    private Map<String, Object> wallet(StubServer.Call c) {
        if (c.is("GET")) {
            for (Order o : orders) {
                for (Payment p : o.payments) {
                    if (p.transId.equals(c.p("trans_id")) && o.uid.equals(c.user.uid)) {
                        return err(p.paid ? OK : NO_DATA);
                    }
                }
            }
            return err(NO_DATA);
        }
        Order o = payableOrder(c);
        if (o == null) {
            return err(BAD_REQUEST);
        }
        Payment p = startPayment(o, "IDCW wallet");
        String action = "{\"bill_sn\":\"" + o.billSn + "\",\"trans_id\":\"" + p.transId + "\",\"amount\":\""
                + p.amount + "\",\"currency\":\"HKD\"}";
        return ok(obj("trans_id", p.transId, "amount", String.valueOf(p.amount), "action", action));
    }

    /** See StubServer.markPaid. */
    String markPaid(String billSn, int amount) {
        for (Order o : orders) {
            if (o.billSn.equals(billSn) && (PAYABLE.contains(o.stage) || o.stage == 20)) {
                Payment p = null;
                for (Payment q : o.payments) {
                    p = q.paid ? p : q;
                }
                if (p == null || o.stage == 20) {
                    p = startPayment(o, o.stage == 20 ? "Bank transfer" : "IDCW wallet");
                }
                int unpaid = o.price - o.paid();
                p.amount = amount <= 0 || amount > unpaid ? unpaid : amount;
                p.paid = true;
                p.time = now();
                if (o.paid() >= o.price) {
                    o.stage = 31;
                    shop.watches.get(o.gid).stage = "30";
                } else {
                    o.stage = 11;
                }
                return p.transId;
            }
        }
        throw new IllegalArgumentException("no order awaiting payment: " + billSn);
    }

    /** GET: the shop's bank account and the order, for a bank transfer. POST (JSON): the voucher photos; the order goes under review (20). */
    private Map<String, Object> certifyPay(StubServer.Call c) {
        Order o = payableOrder(c);
        if (c.is("GET")) {
            if (o == null) {
                return ok(new ArrayList<>());
            }
            Map<String, String> bank = shop.seed.bank;
            return ok(obj("bank_data", obj("bank_id", bank.get("bank_id"), "company_name", bank.get("company_name"),
                    "bank_code", bank.get("bank_code"), "bank_name", bank.get("bank_name")),
                    "order_data", obj("cover_pic", img(c, "w" + o.gid + "-1"),
                            "title", shop.watches.get(o.gid).title, "price", money(o.price - o.paid()))));
        }
        String[] fids = c.p("file_fid").split(",");
        if (o == null || !shop.seed.bank.get("bank_id").equals(c.p("bank_id")) || !c.has("file_fid") || fids.length > 4) {
            return err(BAD_REQUEST);
        }
        for (String fid : fids) {
            if (!shop.files.containsKey(fid)) {
                return err(BAD_REQUEST);
            }
        }
        o.vouchers = c.p("file_fid");
        o.stage = 20;
        return err(OK);
    }

    // ---------------------------------------------------------------- estimates and my watches for sale

    private Map<String, Object> estimate(StubServer.Call c) {
        if (c.is("POST")) {
            if (!c.has("brand_name") || !c.has("expectation_price") || !c.has("contact") || !c.has("tel")) {
                return err(BAD_REQUEST);
            }
            Shop.Estimate e = new Shop.Estimate();
            e.bill_sn = shop.newId("EV");
            e.uid = c.user.uid;
            e.brand_name = c.p("brand_name");
            e.brand_series_name = c.p("brand_series_name");
            e.product_num = c.p("product_num");
            e.expectation_price = c.p("expectation_price");
            e.currency = c.p("currency");
            e.contact = c.p("contact");
            e.tel = c.p("tel");
            e.file_fid = c.p("file_fid");
            e.city_code = c.p("city_code");
            e.remark = c.p("remark");
            e.created = now();
            shop.estimates.add(e);
            return err(OK);
        }
        List<Shop.Estimate> mine = new ArrayList<>(); // newest first (the seed's are older than any made here)
        for (Shop.Estimate e : shop.estimates) {
            if (e.uid.equals(c.user.uid)) {
                mine.add(0, e);
            }
        }
        return Shop.page(c, mine, e -> obj("bill_sn", e.bill_sn, "brand_name", e.brand_name, "remark", e.remark,
                "city_code", e.city_code, "create_time", String.valueOf(e.created), "status", e.status));
    }

    private Map<String, Object> estimateInfo(StubServer.Call c) {
        for (Shop.Estimate e : shop.estimates) {
            if (e.bill_sn.equals(c.p("bill_sn")) && e.uid.equals(c.user.uid)) {
                return ok(obj("bill_sn", e.bill_sn, "brand_name", e.brand_name, "remark", e.remark,
                        "city_code", e.city_code, "report_level", e.report_level, "report_price_l", e.report_price_l,
                        "report_price_h", e.report_price_h, "sale_price_l", e.sale_price_l,
                        "sale_price_m", e.sale_price_m, "sale_price_s", e.sale_price_s, "status", e.status));
            }
        }
        return err(NO_DATA);
    }

    private Map<String, Object> mySale(StubServer.Call c) {
        List<Shop.Watch> mine = shop.watches.values().stream().filter(w -> c.user.tel.equals(w.owner))
                .sorted(Comparator.comparingLong((Shop.Watch w) -> -w.created)).collect(Collectors.toList());
        return Shop.page(c, mine, w -> obj("gid", w.gid, "title", w.title, "cover_pic", img(c, "w" + w.gid + "-1"),
                "price", String.valueOf(Shop.salePrice(w)), "create_time", String.valueOf(w.created),
                "exchange_stage", w.stage));
    }
}
