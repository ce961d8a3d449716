/* Part of the backend stand-in (see BackendServer): the endpoints. */
package backend;

import backend.Store.*;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One request to the backend: answers the endpoint named by the path from the store. */
class Api {

	static final String HOST = "http://edu-app.example";
	static final String BASE = HOST + "/index.php/api/";
	static final Random RANDOM = new Random();

	final Store s;
	final Map<String, String> params;
	final Map<String, byte[]> files;

	Api(Store s, Map<String, String> params, Map<String, byte[]> files) {
		this.s = s;
		this.params = params;
		this.files = files;
	}

	/** The reply of the endpoint, or null when there is no such endpoint. */
	Object call(String name) {
		if (!name.equals("getredpacket") && !name.equals("uploadhead")
				&& !BackendServer.token().equals(p("token"))) {
			if (name.equals("scorebuy")) return map("success", false, "msg", -1, "renum", "");
			if (name.equals("onlinetell")) return map("success", true, "msg", -1);
			return fail(-1);
		}
		switch (name) {
		case "appindex": return appindex();
		case "pushhead": return ok("data", list(cityCourses(c -> c.push == 1), this::push));
		case "newest": return ok("data", list(cityCourses(c -> c.isnewst == 1), this::course));
		case "selection": return ok("data", list(cityCourses(c -> c.isgood == 1), this::course));
		case "cutpricelist": return ok("data", list(cityCourses(c -> c.iscut == 1), this::course));
		case "sccate": return sccate();
		case "courselist": return ok("data", list(cityCourses(c -> true), this::course));
		case "selectkc": return selectkc();
		case "findsc": return findsc();
		case "kcdetail": return kcdetail();
		case "kccollect": return kccollect();
		case "kccom": return kccom();
		case "schoollist": return ok("data", list(citySchools(), this::schoolItem));
		case "selectsc": return selectsc();
		case "schooldetail": return schooldetail();
		case "scschool": return scschool();
		case "schoolpl": return schoolpl();
		case "kcsubmit": return kcsubmit();
		case "submitreserve": return submitreserve();
		case "selectcut": return selectcut();
		case "usepayfinish": return usepayfinish();
		case "crowd": return ok("data", list(cityCrowds(), this::crowdItem));
		case "crowdfunding": return crowdfunding();
		case "zckccollect": return zckccollect();
		case "crowdfundingcomment": return crowdfundingcomment();
		case "zcsubmit": return zcsubmit();
		case "submitzcreserve": return submitzcreserve();
		case "login": return login();
		case "register": return register();
		case "Note/get": return sendCode();
		case "getpassword": return getpassword();
		case "phoneedit": return phoneedit();
		case "passwordedit": return passwordedit();
		case "useredit": return useredit();
		case "uploadhead": return uploadhead();
		case "aboutme": return aboutme();
		case "jifenlist": return jifenlist();
		case "scoreshop": return scoreshop();
		case "goodsdetail": return goodsdetail();
		case "scorebuy": return scorebuy();
		case "jifendetail": return jifendetail();
		case "jifenchange": return jifenchange();
		case "scorelist": return scorelist();
		case "restatus": return orderList("kc");
		case "zcrestatus": return orderList("zc");
		case "renumdetail": return renumdetail();
		case "zcrenumdetail": return zcrenumdetail();
		case "cancelorder": return cancel("kc");
		case "cancelzcorder": return cancel("zc");
		case "givekccomment": return giveComment("kc");
		case "givezccomment": return giveComment("zc");
		case "collectkc": return collectkc();
		case "collectschool": return collectschool();
		case "mycollect": return mycollect();
		case "hongbaolist": return hongbaolist();
		case "couponlist": return couponlist();
		case "tzlist": return tzlist();
		case "tzdetail": return tzdetail();
		case "getredpacket": return getredpacket();
		case "wendaindex": return wendaindex();
		case "questionsearch": return questionsearch();
		case "chatrecord": return chatrecord();
		case "onlinetell": return onlinetell();
		case "feedback": return feedback();
		case "jifen": case "hongbao": case "coupon": return introduce(name);
		default: return null;
		}
	}

	// ----- helpers -----

	/** A parameter, or null when missing, empty or the text "null". */
	String p(String key) {
		String v = params.get(key);
		return v == null || v.isEmpty() || v.equals("null") ? null : v;
	}

	int pi(String key) {
		try {
			return Integer.parseInt(p(key).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	User me() { return s.user(p("userid")); }

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = map("success", true, "msg", 1);
		m.putAll(map(kv));
		return m;
	}

	static Map<String, Object> fail(int msg) {
		return map("success", false, "msg", msg);
	}

	/** The items as reply rows; null (the key is left out) when there are none. */
	static <T> List<Object> list(List<T> items, Function<T, Object> row) {
		if (items.isEmpty()) return null;
		List<Object> r = new ArrayList<>();
		for (T t : items) r.add(row.apply(t));
		return r;
	}

	static String money(double d) { return String.format(Locale.ROOT, "%.2f", d); }
	static String str(Object o) { return String.valueOf(o); }
	static String dot(long t) { return Store.fmt("yyyy.MM.dd", t); }
	static String day(long t) { return Store.fmt("yyyy-MM-dd", t); }
	static String minute(long t) { return Store.fmt("yyyy-MM-dd HH:mm", t); }

	static String bare(String city) {
		return city != null && city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
	}

	boolean inCity(School x) {
		String city = p("city");
		return city == null || bare(city).equals(bare(x.s_city));
	}

	List<Course> cityCourses(java.util.function.Predicate<Course> f) {
		List<Course> r = Store.filter(s.courses, c -> f.test(c) && inCity(s.school(c.s_id)));
		r.sort((a, b) -> Long.compare(b.kc_createtime, a.kc_createtime));
		return r;
	}

	List<School> citySchools() {
		return Store.filter(s.schools, this::inCity);
	}

	List<Crowd> cityCrowds() {
		List<Crowd> r = Store.filter(s.crowds, z -> inCity(s.school(z.s_id)));
		r.sort(Comparator.comparingInt(z -> new int[] { 1, 0, 2 }[Store.crowdStatus(z)]));
		return r;
	}

	static String code(int digits) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < digits; i++) b.append(RANDOM.nextInt(10));
		return b.toString();
	}

	// ----- rows -----

	Map<String, Object> push(Course c) {
		return map("kc_id", str(c.kc_id), "kc_defaultimg", c.kc_defaultimg);
	}

	Map<String, Object> course(Course c) {
		return map("kc_id", str(c.kc_id), "kc_title", c.kc_title, "kc_oldprice", money(c.kc_oldprice),
				"kc_privilegeprice", money(c.kc_privilegeprice), "kc_defaultimg", c.kc_defaultimg,
				"kc_begintime", dot(c.kc_begintime), "kc_overtime", dot(c.kc_overtime),
				"iscut", str(c.iscut), "isnewst", str(c.isnewst), "isgood", str(c.isgood),
				"kc_num", str(c.kc_num), "kc_surplus", str(s.surplus(c)), "kc_createtime", str(c.kc_createtime),
				"kc_teacher", c.kc_teacher);
	}

	Map<String, Object> crowdItem(Crowd z) {
		String left = str(Store.daysUntil(z.zc_overtime));
		String people = str(s.people(z));
		return map("zc_id", str(z.zc_id), "zc_title", z.zc_title, "zc_defaultimg", z.zc_defaultimg,
				"zc_kcstart", str(z.zc_kcstart), "zc_kcover", str(z.zc_kcover), "zc_overtime", str(z.zc_overtime),
				"zc_begintime", str(z.zc_begintime), "zc_privilegeprice", money(z.zc_privilegeprice),
				"zc_nownum", people, "zc_bm", people, "zc_num", str(z.zc_num), "zc_money", money(z.zc_money),
				"zc_nowmoney", money(s.raised(z)), "zc_surplus", str(s.surplus(z)), "zc_sytime", left,
				"sytime", left, "percent", str(s.percent(z)), "zc_status", str(Store.crowdStatus(z)));
	}

	/** The school's own fields, as the detail replies carry them. */
	Map<String, Object> school(School x) {
		return map("s_id", str(x.s_id), "s_schoolname", x.s_schoolname, "s_prov", x.s_prov, "s_city", x.s_city,
				"s_zone", x.s_zone, "s_street", x.s_street, "s_phone", x.s_phone, "s_star", str(s.schoolStar(x)),
				"s_defaultimg", x.s_defaultimg, "s_latitude", x.s_latitude, "s_longitude", x.s_longitude,
				"s_kcnum", str(Store.filter(s.courses, c -> c.s_id == x.s_id).size()),
				"s_plnum", str(s.commentsOfSchool(x.s_id).size()),
				"s_zcnum", str(Store.filter(s.crowds, z -> z.s_id == x.s_id).size()));
	}

	Map<String, Object> schoolItem(School x) {
		Map<String, Object> m = school(x);
		m.put("kc_num", m.get("s_kcnum"));
		m.put("kcnum", m.get("s_kcnum"));
		m.put("pl_num", m.get("s_plnum"));
		return m;
	}

	/** A comment row; pl_time is display text (school screens put seconds instead). */
	Map<String, Object> comment(Comment c) {
		User u = s.user(str(c.pl_fromid));
		String name = u == null ? "" : Store.name(u);
		String head = u == null ? "" : u.u_headimg;
		return map("pl_id", str(c.pl_id), "pl_kcid", str(c.target), "pl_fromid", str(c.pl_fromid),
				"pl_schoolid", str(s.schoolOf(c)), "pl_title", s.titleOf(c), "kc_title", s.titleOf(c),
				"pl_content", c.pl_content, "pl_img", head, "pl_star", str(c.pl_star), "pl_time", minute(c.pl_time),
				"pl_renum", c.pl_renum, "pl_isgood", c.pl_isgood, "u_headimg", head, "u_name", name,
				"u_nickname", name, "u_id", str(c.pl_fromid), "pl_headimg", head, "pl_fromname", name);
	}

	Map<String, Object> schoolComment(Comment c) {
		Map<String, Object> m = comment(c);
		m.put("pl_time", str(c.pl_time));
		return m;
	}

	Map<String, Object> userInfo(User u) {
		return map("u_id", str(u.u_id), "u_pwd", "", "u_realname", u.u_realname, "u_nickname", u.u_nickname,
				"u_sex", u.u_sex, "u_birth", u.u_birth, "u_love", u.u_love, "u_headimg", u.u_headimg,
				"u_work", u.u_work, "u_xuexing", u.u_xuexing, "u_educate", u.u_educate,
				"u_learnsource", u.u_learnsource, "u_grade", u.u_grade, "u_adds", u.u_adds,
				"u_jifen", str(s.points(u.u_id)), "u_phone", u.u_phone, "u_mail", u.u_mail,
				"u_createip", u.u_createip, "u_city", u.u_city, "u_lastloginip", u.u_lastloginip,
				"u_fromadds", u.u_fromadds, "u_lastlogintime", str(u.u_lastlogintime), "u_school", u.u_school,
				"u_createtime", str(u.u_createtime), "u_name", u.u_name, "u_password", "",
				"hongbao", str(s.usablePackets(u.u_id).stream().mapToInt(r -> r.hb_money).sum()),
				"youhuiquan", str(s.usableVouchers(u.u_id).stream().mapToInt(v -> v.m_money).sum()));
	}

	static String stats(List<Comment> list) {
		return str(list.isEmpty() ? 0 : Math.round(100.0 * Store.good(list) / list.size()));
	}

	// ----- home and course lists -----

	Object appindex() {
		List<School> schools = citySchools();
		schools.sort((a, b) -> s.schoolStar(b) - s.schoolStar(a));
		return ok("pushhead", list(cityCourses(c -> c.push == 1), this::push),
				"cut", list(cityCourses(c -> c.iscut == 1), this::course),
				"selection", list(cityCourses(c -> c.isgood == 1), this::course),
				"news", list(cityCourses(c -> c.isnewst == 1), this::course),
				"zc", list(cityCrowds(), this::crowdItem),
				"school", list(schools, this::schoolItem));
	}

	Object sccate() {
		List<Course> cs = cityCourses(c -> true);
		List<Category> cats = Store.filter(s.categories, k -> Store.find(cs, c -> k.class1.equals(c.bigcate)) != null);
		if (cats.isEmpty()) cats = s.categories;
		return ok("data", list(cats, k -> map("class1", k.class1, "class2", "不限," + String.join(",", k.class2))));
	}

	/** Start of the day named by a date text such as 2016.05.01 or 2016-5-1, in seconds; -1 if none. */
	static long date(String text, boolean endOfDay) {
		Matcher m = text == null ? null : Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})").matcher(text);
		if (m == null || !m.find()) return -1;
		java.time.LocalDate d = java.time.LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
				Integer.parseInt(m.group(3)));
		if (endOfDay) d = d.plusDays(1);
		return d.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond() - (endOfDay ? 1 : 0);
	}

	Object selectkc() {
		String zone = p("zone"), row = p("row"), big = p("bigcate"), small = p("smallcate"), name = p("school"),
				kc = p("kc"), select = p("select");
		long from = date(p("kc_begintime"), false), to = date(p("kc_overtime"), true);
		int price = pi("price");
		double[] lo = { 0, 0, 500, 1000, 2000, 3000, 4000, 5000 };
		double[] hi = { 0, 500, 1000, 2000, 3000, 4000, 5000, Double.MAX_VALUE };
		List<Course> r = cityCourses(c -> {
			School x = s.school(c.s_id);
			return (zone == null || zone.equals(x.s_zone)) && (row == null || x.s_street.contains(row))
					&& (big == null || big.equals(c.bigcate)) && (small == null || small.equals(c.smallcate))
					&& (name == null || name.equals(x.s_schoolname)) && (kc == null || c.kc_title.contains(kc))
					&& (!"1".equals(select) || c.isnewst == 1) && (!"2".equals(select) || c.isgood == 1)
					&& (!"3".equals(select) || c.iscut == 1)
					&& (from < 0 || c.kc_begintime >= from) && (to < 0 || c.kc_overtime <= to)
					&& (price < 1 || price > 7 || c.kc_privilegeprice > lo[price] && c.kc_privilegeprice <= hi[price]
							|| price == 1 && c.kc_privilegeprice == 0);
		});
		if ("1".equals(p("order")))
			r.sort(Comparator.comparingLong(c -> c.kc_begintime));
		else if ("2".equals(p("order")))
			r.sort(Comparator.comparingInt((Course c) -> Store.stars(s.commentsOf("kc", c.kc_id), 0))
					.thenComparingInt(c -> s.commentsOf("kc", c.kc_id).size()).reversed());
		return ok("data", list(r, this::course));
	}

	Object findsc() {
		List<String> names = new ArrayList<>();
		for (School x : citySchools()) names.add(x.s_schoolname);
		return ok("data", String.join(",", names));
	}

	Object kcdetail() {
		if (p("kid") == null) return fail(-2);
		Course c = s.course(p("kid"));
		if (c == null) return ok();
		User u = me();
		School x = s.school(c.s_id);
		List<Comment> pl = s.commentsOf("kc", c.kc_id);
		Map<String, Object> d = school(x);
		d.putAll(course(c));
		d.putAll(map("kc_desc", c.kc_desc, "kc_begintime", str(c.kc_begintime), "kc_overtime", str(c.kc_overtime),
				"kc_anpai", BASE + "anpai?kid=" + c.kc_id, "kc_img", c.kc_img, "kcstar", str(Store.stars(pl, 0)),
				"applynum", str(s.paid("kc", c.kc_id).size()), "sksytime", str(Store.daysUntil(c.kc_begintime))));
		return ok("collect", u != null && u.fav_kc.contains(c.kc_id) ? 1 : 0, "pl_num", pl.size(),
				"s_plnum", s.commentsOfSchool(x.s_id).size(), "data", d,
				"pl", list(pl.subList(0, Math.min(5, pl.size())), this::comment));
	}

	Object kccollect() {
		User u = me();
		Course c = s.course(p("kid"));
		if (u == null || c == null) return fail(-2);
		u.fav_kc.remove((Integer) c.kc_id);
		if ("1".equals(p("collect"))) return ok("msg", 2);
		u.fav_kc.add(c.kc_id);
		return ok();
	}

	Object kccom() {
		Course c = s.course(p("kid"));
		if (c == null) return fail(-2);
		List<Comment> pl = s.commentsOf("kc", c.kc_id);
		return ok("pl_num", pl.size(), "haopin", stats(pl), "haopin_num", str(Store.good(pl)),
				"data", list(pl, k -> {
					Map<String, Object> m = comment(k);
					m.put("pl_title", m.get("pl_fromname"));
					return m;
				}));
	}

	// ----- schools -----

	Object selectsc() {
		String zone = p("zone"), row = p("row"), big = p("bigcate"), small = p("smallcate");
		List<School> r = Store.filter(citySchools(), x -> (zone == null || zone.equals(x.s_zone))
				&& (row == null || x.s_street.contains(row))
				&& Store.find(s.courses, c -> c.s_id == x.s_id && (big == null || big.equals(c.bigcate))
						&& (small == null || small.equals(c.smallcate))) != null);
		if ("2".equals(p("order"))) r.sort((a, b) -> s.schoolStar(b) - s.schoolStar(a));
		return ok("data", list(r, this::schoolItem));
	}

	Object schooldetail() {
		if (p("xid") == null) return fail(-2);
		School x = s.school(pi("xid"));
		if (x == null) return ok();
		List<Comment> pl = s.commentsOfSchool(x.s_id);
		List<Course> kc = Store.filter(s.courses, c -> c.s_id == x.s_id);
		Map<String, Object> info = school(x);
		info.put("s_desc", x.s_desc);
		return ok("kcnum", kc.size(), "plnum", pl.size(), "school", info,
				"pl", list(pl.subList(0, Math.min(5, pl.size())), this::schoolComment), "kc", list(kc, this::course));
	}

	Object scschool() {
		User u = me();
		if (u == null) return fail(-2);
		School x = s.school(pi("xid"));
		if (x == null) return fail(-3);
		if (u.fav_school.remove((Integer) x.s_id)) return ok("msg", 2);
		u.fav_school.add(x.s_id);
		return ok();
	}

	Object schoolpl() {
		if (p("xid") == null) return fail(-2);
		List<Comment> pl = s.commentsOfSchool(pi("xid"));
		return ok("pl_num", pl.size(), "haopin", stats(pl), "haopin_num", str(Store.good(pl)),
				"data", list(pl, this::schoolComment));
	}

	// ----- booking and paying -----

	Object kcsubmit() {
		Course c = s.course(p("kid"));
		if (c == null) return fail(-2);
		User u = me();
		return ok("data", map("u_id", u == null ? "" : str(u.u_id), "kc_defaultimg", c.kc_defaultimg,
				"kc_title", c.kc_title, "kc_id", str(c.kc_id), "kc_begintime", dot(c.kc_begintime),
				"kc_overtime", dot(c.kc_overtime), "kc_num", str(c.kc_num), "kc_surplus", str(s.surplus(c)),
				"kc_oldprice", money(c.kc_oldprice), "kc_privilegeprice", money(c.kc_privilegeprice),
				"u_phone", u == null ? "" : u.u_phone, "sytime", str(Store.daysUntil(c.kc_begintime)),
				"createtime", str(Store.now())));
	}

	Order newOrder(String kind, int target, User u, double price, double oldPrice, long dietime) {
		Order o = new Order();
		o.re_id = Store.nextId(s.orders, x -> x.re_id);
		o.kind = kind;
		o.target = target;
		o.re_fromid = u.u_id;
		o.re_num = Store.fmt("yyyyMMddHHmmss", Store.now()) + String.format("%04d", o.re_id);
		o.nickname = p("nickname") == null ? Store.name(u) : p("nickname");
		o.re_price = price;
		o.re_oldprice = oldPrice;
		o.re_createtime = Store.now();
		o.re_dietime = dietime;
		s.orders.add(o);
		return o;
	}

	Object submitreserve() {
		User u = me();
		if (u == null || p("kc_id") == null) return fail(-2);
		Course c = s.course(p("kc_id"));
		if (c == null || Store.daysUntil(c.kc_begintime) <= 0 || s.surplus(c) <= 0) return fail(0);
		Order o = newOrder("kc", c.kc_id, u, c.kc_privilegeprice, c.kc_oldprice,
				Math.min(Store.now() + 86400, c.kc_begintime));
		return ok("data", map("re_id", str(o.re_id), "re_kctitle", c.kc_title, "re_num", o.re_num,
				"re_price", money(o.re_price)));
	}

	Object selectcut() {
		User u = me();
		if (u == null) return fail(-2);
		return ok("hongbao", list(s.usablePackets(u.u_id), r -> map("hb_id", str(r.hb_id), "hb_money",
				str(r.hb_money), "hb_overtime", str(r.hb_overtime))),
				"xiaofeiquan", list(s.usableVouchers(u.u_id), v -> map("m_id", str(v.m_id), "m_money",
						str(v.m_money), "m_overtime", str(v.m_overtime))));
	}

	/** Finishes paying an unpaid order, with an optional red packet (hb_id) and voucher (m_id). */
	Object usepayfinish() {
		Order o = p("renum") != null ? Store.find(s.orders, x -> x.re_num.equals(p("renum")))
				: Store.find(s.orders, x -> str(x.re_id).equals(p("rid")));
		if (o == null) return fail(-2);
		if (s.status(o) != 0) return fail(-3);
		User u = s.user(str(o.re_fromid));
		if (p("userid") != null && !p("userid").equals(str(u.u_id))) return fail(0);
		RedPacket r = pi("hb_id") <= 0 ? null : Store.find(s.usablePackets(u.u_id), x -> x.hb_id == pi("hb_id"));
		Voucher v = pi("m_id") <= 0 ? null : Store.find(s.usableVouchers(u.u_id), x -> x.m_id == pi("m_id"));
		if (pi("hb_id") > 0 && r == null || pi("m_id") > 0 && v == null) return fail(0);
		double money = Math.max(0, o.re_price - (r == null ? 0 : r.hb_money) - (v == null ? 0 : v.m_money));
		if (r != null) { r.used = true; o.hb_id = r.hb_id; }
		if (v != null) { v.used = true; o.m_id = v.m_id; }
		o.paid = money;
		o.re_status = 1;
		o.re_paytime = Store.now();
		o.re_expensecode = code(8);
		return ok("money", money(money));
	}

	// ----- crowdfunding -----

	Object crowdfunding() {
		if (p("zid") == null) return fail(-2);
		Crowd z = s.crowd(p("zid"));
		if (z == null) return ok();
		User u = me();
		School x = s.school(z.s_id);
		List<Comment> pl = s.commentsOf("zc", z.zc_id);
		String people = str(s.people(z));
		Map<String, Object> d = school(x);
		d.putAll(map("zc_id", str(z.zc_id), "zc_title", z.zc_title, "zc_oldprice", money(z.zc_oldprice),
				"zc_privilegeprice", money(z.zc_privilegeprice), "zc_surplus", str(s.surplus(z)),
				"zc_num", str(z.zc_num), "zc_kcover", str(z.zc_kcover), "zc_defaultimg", z.zc_defaultimg,
				"zc_img", z.zc_img, "zc_desc", z.zc_desc, "zc_plan", str(s.percent(z)), "zc_money", money(z.zc_money),
				"zc_nowpeople", people, "zc_nowmoney", money(s.raised(z)), "zc_overtime", str(z.zc_overtime),
				"zc_teacher", z.zc_teacher, "zc_status", Store.crowdStatus(z), "zc_kcstart", str(z.zc_kcstart),
				"zc_kcanpai", BASE + "anpai?zid=" + z.zc_id, "zc_kaibannum", str(z.zc_kaibannum),
				"sktime", str(Store.daysUntil(z.zc_kcstart)), "bm", people,
				"sytime", str(Store.daysUntil(z.zc_overtime)), "pl_num", d.get("s_plnum"),
				"kcplnum", str(pl.size()), "zcstar", str(Store.stars(pl, 0)),
				"collect", u != null && u.fav_zc.contains(z.zc_id) ? 1 : 0));
		return ok("kcplnum", str(pl.size()), "data", d, "pl", list(pl.subList(0, Math.min(5, pl.size())), this::comment));
	}

	Object zckccollect() {
		User u = me();
		Crowd z = s.crowd(p("zid"));
		if (u == null || z == null) return fail(-2);
		if (u.fav_zc.remove((Integer) z.zc_id)) return ok("msg", 2);
		u.fav_zc.add(z.zc_id);
		return ok();
	}

	Object crowdfundingcomment() {
		Crowd z = s.crowd(p("zid"));
		if (z == null) return fail(-2);
		List<Comment> pl = s.commentsOf("zc", z.zc_id);
		return ok("zp_plnum", pl.size(), "haopinglu", Integer.parseInt(stats(pl)), "haoping_num", str(Store.good(pl)),
				"data", list(pl, this::comment));
	}

	Object zcsubmit() {
		Crowd z = s.crowd(p("zid"));
		if (z == null) return fail(-2);
		User u = me();
		return ok("data", map("u_id", u == null ? "" : str(u.u_id), "zc_defaultimg", z.zc_defaultimg,
				"zc_title", z.zc_title, "zc_id", str(z.zc_id), "zc_begintime", dot(z.zc_begintime),
				"zc_overtime", dot(z.zc_overtime), "zc_num", str(z.zc_num), "zc_surplus", str(s.surplus(z)),
				"zc_oldprice", money(z.zc_oldprice), "zc_privilegeprice", money(z.zc_privilegeprice),
				"u_phone", u == null ? "" : u.u_phone, "sytime", str(Store.daysUntil(z.zc_overtime)),
				"createtime", str(Store.now())));
	}

	Object submitzcreserve() {
		User u = me();
		if (u == null || p("zc_id") == null) return fail(-2);
		Crowd z = s.crowd(p("zc_id"));
		if (z == null || Store.crowdStatus(z) != 1 || s.surplus(z) <= 0) return fail(0);
		Order o = newOrder("zc", z.zc_id, u, z.zc_privilegeprice, z.zc_oldprice, z.zc_overtime);
		return ok("data", map("re_id", str(o.re_id), "re_zctitle", z.zc_title, "re_num", o.re_num,
				"re_price", money(o.re_price)));
	}

	// ----- account -----

	User byPhone(String phone) {
		return phone == null ? null : Store.find(s.users, u -> phone.equals(u.u_name) || phone.equals(u.u_phone));
	}

	boolean codeOk(String phone, String code) {
		return phone != null && code != null && code.equals(s.sms.get(phone));
	}

	Object login() {
		User u = byPhone(p("username"));
		if (u == null) return fail(0);
		if (!u.password.equals(params.get("password"))) return fail(3);
		u.u_lastlogintime = Store.now();
		return ok("data", userInfo(u));
	}

	Object register() {
		String phone = p("username"), pwd = p("password");
		if (phone == null || pwd == null) return fail(0);
		if (byPhone(phone) != null) return fail(2);
		if (!codeOk(phone, p("yzm"))) return fail(4);
		s.sms.remove(phone);
		User u = new User();
		u.u_id = Store.nextId(s.users, x -> x.u_id);
		u.u_name = phone;
		u.u_phone = phone;
		u.password = pwd;
		u.u_createtime = Store.now();
		s.users.add(u);
		return ok();
	}

	Object sendCode() {
		String phone = p("phone");
		if (phone == null) return fail(-2);
		String code = code(6);
		s.sms.put(phone, code);
		System.out.println("SMS code for " + phone + ": " + code);
		return ok();
	}

	Object getpassword() {
		User u = byPhone(p("phone"));
		if (u == null) return fail(0);
		if (!codeOk(p("phone"), p("yzm"))) return fail(-2);
		if (p("pwd") == null || !p("pwd").equals(p("pwd1"))) return fail(-3);
		s.sms.remove(p("phone"));
		u.password = p("pwd");
		return ok();
	}

	Object phoneedit() {
		User u = byPhone(p("phone"));
		String phone = p("newphone");
		if (u == null) return fail(0);
		if (phone == null || !s.sms.containsKey(phone)) return fail(4);
		if (!codeOk(phone, p("yzm"))) return fail(2);
		User other = byPhone(phone);
		if (other != null && other != u) return fail(0);
		s.sms.remove(phone);
		u.u_phone = phone;
		return ok();
	}

	Object passwordedit() {
		User u = me();
		if (u == null) return fail(-2);
		if (!u.password.equals(params.get("password")) || p("newpassword") == null) return fail(0);
		u.password = p("newpassword");
		return ok();
	}

	Object useredit() {
		User u = me();
		if (u == null) return fail(-2);
		if (p("nickname") != null) u.u_nickname = p("nickname");
		if (p("sex") != null) u.u_sex = p("sex");
		if (p("work") != null) u.u_work = p("work");
		if (p("phone") != null) u.u_phone = p("phone");
		if (p("email") != null) u.u_mail = p("email");
		return ok();
	}

	Object uploadhead() {
		User u = me();
		byte[] img = files.get("head_pic");
		if (u == null || img == null) return fail(-2);
		String dir = "/uploads/head/" + u.u_id + "_" + Store.now() + ".jpg";
		s.uploads.put(dir, img);
		u.u_headimg = dir;
		return ok("dir", dir);
	}

	Object aboutme() {
		User u = me();
		return u == null ? fail(-2) : ok("data", userInfo(u));
	}

	// ----- points, goods, red packets, vouchers -----

	Object jifenlist() {
		User u = me();
		if (u == null) return fail(-2);
		List<Point> r = Store.filter(s.points, x -> x.j_owner == u.u_id);
		r.sort((a, b) -> Long.compare(b.j_gettime, a.j_gettime));
		return ok("u_jifen", str(s.points(u.u_id)), "data", list(r, x -> map("j_id", x.j_id, "j_owner", x.j_owner,
				"j_desc", x.j_desc, "j_number", x.j_number, "j_gettime", minute(x.j_gettime))));
	}

	Object scoreshop() {
		User u = me();
		return ok("jifen", str(u == null ? 0 : s.points(u.u_id)),
				"data", list(Store.filter(s.goods, g -> g.s_del.equals("0") && g.s_synum > 0),
						g -> map("o_id", "", "s_id", str(g.s_id), "s_score", str(g.s_score), "s_title", g.s_title,
								"s_defaultimg", g.s_defaultimg, "o_allprice", "")));
	}

	Object goodsdetail() {
		Goods g = s.goods(p("sid"));
		User u = me();
		int jifen = u == null ? 0 : s.points(u.u_id);
		if (g == null) return ok("jifen", jifen);
		return ok("jifen", jifen, "data", map("s_id", str(g.s_id), "s_createtime", day(g.s_createtime),
				"s_title", g.s_title, "s_score", g.s_score, "s_num", str(g.s_num), "s_synum", str(g.s_synum),
				"s_img", HOST + g.s_img, "s_defaultimg", HOST + g.s_defaultimg, "s_color", g.s_color,
				"s_brand", g.s_brand, "s_size", g.s_size, "s_weight", g.s_weight, "s_parts", g.s_parts,
				"s_del", g.s_del, "s_desc", g.s_desc, "s_version", g.s_version, "s_good", g.s_good,
				"s_hot", g.s_hot, "s_cut", g.s_cut));
	}

	Object scorebuy() {
		User u = me();
		if (u == null) return map("success", false, "msg", -2, "renum", "");
		Goods g = s.goods(p("sid"));
		int num = Math.max(1, pi("num"));
		if (g == null || g.s_del.equals("1") || g.s_synum < num || s.points(u.u_id) < g.s_score * num)
			return map("success", false, "msg", 0, "renum", "");
		GoodsOrder o = new GoodsOrder();
		o.o_id = Store.nextId(s.goodsorders, x -> x.o_id);
		o.o_ordernum = "JF" + Store.fmt("yyyyMMddHHmmss", Store.now()) + String.format("%04d", o.o_id);
		o.o_userid = u.u_id;
		o.s_id = g.s_id;
		o.num = num;
		o.o_allprice = g.s_score * num;
		o.o_buyer = p("buyer") == null ? "" : p("buyer");
		o.o_buyerphone = p("buyerphone") == null ? "" : p("buyerphone");
		o.o_adds = p("adds") == null ? "" : p("adds");
		o.o_createtime = Store.now();
		s.goodsorders.add(o);
		g.s_synum -= num;
		s.addPoints(u.u_id, -o.o_allprice, "兑换商品《" + g.s_title + "》");
		return ok("renum", o.o_ordernum);
	}

	Object jifendetail() {
		GoodsOrder o = Store.find(s.goodsorders, x -> str(x.o_id).equals(p("rid")));
		if (o == null) return ok();
		Goods g = s.goods(str(o.s_id));
		User u = s.user(str(o.o_userid));
		return ok("data", map("o_id", str(o.o_id), "o_ordernum", o.o_ordernum, "o_userid", str(o.o_userid),
				"o_createtime", str(o.o_createtime), "o_buyer", o.o_buyer, "o_buyerphone", o.o_buyerphone,
				"o_adds", o.o_adds, "o_allprice", str(o.o_allprice), "s_id", str(g.s_id),
				"s_defaultimg", HOST + g.s_defaultimg, "s_title", g.s_title, "s_score", str(g.s_score),
				"u_phone", u == null ? "" : u.u_phone));
	}

	Object jifenchange() {
		User u = me();
		int num = pi("num");
		if (u == null || num < 1 || num > 6) return fail(-2);
		int face = new int[] { 10, 20, 50, 100, 500, 1000 }[num - 1];
		if (s.points(u.u_id) < face * 100) return fail(2);
		Voucher v = new Voucher();
		v.m_id = Store.nextId(s.vouchers, x -> x.m_id);
		v.m_own = u.u_id;
		v.m_money = face;
		v.m_from = "积分兑换";
		v.m_action = "积分兑换";
		v.m_yhm = code(10);
		v.m_begintime = Store.now();
		v.m_overtime = v.m_begintime + 365 * 86400L;
		s.vouchers.add(v);
		s.addPoints(u.u_id, -face * 100, "兑换消费券");
		return ok();
	}

	Object scorelist() {
		User u = me();
		if (u == null) return fail(-2);
		List<GoodsOrder> r = Store.filter(s.goodsorders, o -> o.o_userid == u.u_id);
		r.sort((a, b) -> Long.compare(b.o_createtime, a.o_createtime));
		return ok("data", list(r, o -> {
			Goods g = s.goods(str(o.s_id));
			return map("o_id", str(o.o_id), "s_id", str(g.s_id), "s_title", g.s_title,
					"s_defaultimg", g.s_defaultimg, "s_score", "", "o_allprice", str(o.o_allprice));
		}));
	}

	Object hongbaolist() {
		User u = me();
		if (u == null) return fail(-2);
		List<RedPacket> r = Store.filter(s.redpackets, x -> x.hb_owner == u.u_id && !x.used);
		r.sort((a, b) -> Long.compare(b.hb_createtime, a.hb_createtime));
		return ok("hbmoney", str(s.usablePackets(u.u_id).stream().mapToInt(x -> x.hb_money).sum()),
				"data", list(r, x -> map("hb_mhb_begintimeoney", day(x.hb_createtime), "hb_money", str(x.hb_money),
						"hb_id", x.hb_id, "hb_dhm", x.hb_dhm, "hb_title", x.hb_title, "hb_volid", "",
						"hb_createtime", day(x.hb_createtime), "hb_overtime", day(x.hb_overtime),
						"hb_owner", str(x.hb_owner), "isUserful", Store.now() <= x.hb_overtime)));
	}

	Object couponlist() {
		User u = me();
		if (u == null) return fail(-2);
		List<Voucher> r = Store.filter(s.vouchers, x -> x.m_own == u.u_id && !x.used);
		r.sort((a, b) -> Long.compare(b.m_begintime, a.m_begintime));
		return ok("data", list(r, x -> map("m_begintime", str(x.m_begintime), "m_money", str(x.m_money),
				"m_overtime", str(x.m_overtime), "m_from", x.m_from, "m_action", x.m_action, "m_own", str(x.m_own),
				"m_id", str(x.m_id), "m_yhm", x.m_yhm, "m_status", x.used ? "1" : "0")));
	}

	// ----- orders -----

	Object orderList(String kind) {
		User u = me();
		if (u == null) return fail(-2);
		int status = pi("status");
		List<Order> r = Store.filter(s.orders, o -> o.kind.equals(kind) && o.re_fromid == u.u_id && s.status(o) == status);
		r.sort((a, b) -> Long.compare(b.re_createtime, a.re_createtime));
		if (r.isEmpty() && kind.equals("zc")) return fail(5); // the crowd tabs read msg 5 as "暂无信息"
		return ok("data", list(r, o -> {
			Map<String, Object> m = map("re_id", str(o.re_id), "re_num", o.re_num, "re_status", s.status(o),
					"re_dietime", str(o.re_dietime));
			if (kind.equals("kc")) {
				Course c = s.course(o.target);
				m.putAll(map("kc_num", str(c.kc_num), "kc_privilegeprice", money(o.re_price),
						"kc_begintime", str(c.kc_begintime), "kc_overtime", str(c.kc_overtime), "kc_title", c.kc_title,
						"kc_defaultimg", c.kc_defaultimg, "kc_surplus", str(s.surplus(c))));
			} else {
				Crowd z = s.crowd(o.target);
				m.putAll(map("zc_num", str(z.zc_num), "zc_privilegeprice", money(o.re_price),
						"zc_begintime", str(z.zc_begintime), "zc_overtime", str(z.zc_overtime), "zc_title", z.zc_title,
						"zc_defaultimg", z.zc_defaultimg, "zc_surplus", str(s.surplus(z))));
			}
			return m;
		}));
	}

	Order order(String kind) {
		return Store.find(s.orders, o -> o.kind.equals(kind) && str(o.re_id).equals(p("rid")));
	}

	Map<String, Object> orderDetail(Order o, School x) {
		User u = s.user(str(o.re_fromid));
		Map<String, Object> m = school(x);
		m.putAll(map("re_id", str(o.re_id), "re_fromid", str(o.re_fromid), "re_price", money(o.re_price),
				"re_paytime", o.re_paytime == null ? "" : minute(o.re_paytime), "re_expensecode", o.re_expensecode,
				"re_status", str(s.status(o)), "u_phone", u == null ? "" : u.u_phone));
		return m;
	}

	Object renumdetail() {
		Order o = order("kc");
		if (o == null) return fail(0);
		Course c = s.course(o.target);
		School x = s.school(c.s_id);
		Map<String, Object> d = orderDetail(o, x);
		d.putAll(map("re_createtime", str(o.re_createtime), "kc_id", str(c.kc_id), "kc_title", c.kc_title,
				"kc_num", str(c.kc_num), "kc_begintime", str(c.kc_begintime), "kc_overtime", str(c.kc_overtime),
				"kc_defaultimg", c.kc_defaultimg, "kc_school", x.s_schoolname,
				"kc_day", str(Store.daysUntil(c.kc_begintime)), "kc_surplus", str(s.surplus(c)),
				"kc_privilegeprice", money(o.re_price)));
		return ok("data", d);
	}

	Object zcrenumdetail() {
		Order o = order("zc");
		if (o == null) return fail(0);
		Crowd z = s.crowd(o.target);
		School x = s.school(z.s_id);
		Map<String, Object> d = orderDetail(o, x);
		d.putAll(map("re_createtime", minute(o.re_createtime), "re_dietime", minute(o.re_dietime),
				"zc_id", str(z.zc_id), "zc_title", z.zc_title, "zc_num", str(z.zc_num),
				"zc_kcstart", dot(z.zc_kcstart), "zc_kcover", dot(z.zc_kcover), "zc_defaultimg", z.zc_defaultimg,
				"zc_school", x.s_schoolname, "zc_day", str(Store.daysUntil(z.zc_kcstart)),
				"zc_surplus", str(s.surplus(z)), "zc_privilegeprice", money(o.re_price)));
		return ok("data", d);
	}

	Object cancel(String kind) {
		Order o = Store.find(s.orders, x -> x.kind.equals(kind) && x.re_num.equals(p("renum")));
		if (o == null) return fail(-2);
		if (s.status(o) != 0) return fail(-3);
		o.re_status = 2;
		return ok();
	}

	Object giveComment(String kind) {
		String rid = p("rid") != null ? p("rid") : p("rid ") != null ? p("rid ") : p("rid_");
		User u = me();
		if (u == null || p("pl_desc") == null || p("renum") == null && rid == null) return fail(-2);
		Order o = Store.find(s.orders, x -> x.kind.equals(kind)
				&& (p("renum") != null ? x.re_num.equals(p("renum")) : str(x.re_id).equals(rid)));
		if (o == null || o.re_fromid != u.u_id || s.status(o) != 3) return fail(0);
		Comment c = new Comment();
		c.pl_id = Store.nextId(s.comments, x -> x.pl_id);
		c.kind = kind;
		c.target = o.target;
		c.pl_fromid = u.u_id;
		c.pl_renum = o.re_num;
		c.pl_content = p("pl_desc").trim();
		c.pl_star = pi("pl_star");
		c.pl_isgood = p("pl_glade") == null ? "好评" : p("pl_glade");
		c.pl_time = Store.now();
		s.comments.add(c);
		o.re_status = 4;
		return ok();
	}

	// ----- favourites -----

	Object collectkc() {
		User u = me();
		if (u == null) return fail(-2);
		return ok("data", list(Store.filter(s.courses, c -> u.fav_kc.contains(c.kc_id)), this::course));
	}

	Object collectschool() {
		User u = me();
		if (u == null) return fail(-2);
		return ok("data", list(Store.filter(s.schools, x -> u.fav_school.contains(x.s_id)), this::schoolItem));
	}

	Object mycollect() {
		User u = me();
		if (u == null) return fail(-2);
		return ok("data", list(Store.filter(s.crowds, z -> u.fav_zc.contains(z.zc_id)), this::crowdItem));
	}

	// ----- messages -----

	Object tzlist() {
		List<Message> r = new ArrayList<>(s.messages);
		r.sort((a, b) -> Long.compare(b.tz_createtime, a.tz_createtime));
		return ok("data", list(r, m -> map("tz_title", m.tz_title, "tz_ismoney", str(m.tz_ismoney),
				"tz_content", m.tz_content, "tz_moneylink", m.tz_moneylink, "tz_createtime", minute(m.tz_createtime),
				"tz_id", str(m.tz_id), "tz_author", m.tz_author)));
	}

	Object tzdetail() {
		Message m = Store.find(s.messages, x -> str(x.tz_id).equals(p("id")));
		if (m == null) return fail(0);
		return ok("data", map("tz_title", m.tz_title, "tz_content", m.tz_content,
				"tz_createtime", minute(m.tz_createtime), "link", m.link));
	}

	Object getredpacket() {
		User u = me();
		Message m = Store.find(s.messages, x -> str(x.tz_id).equals(p("tid")));
		if (u == null || m == null || m.tz_ismoney != 1) return fail(0);
		if (Store.find(s.redpackets, r -> r.hb_owner == u.u_id && r.tz_id == m.tz_id) != null) return fail(2);
		RedPacket r = new RedPacket();
		r.hb_id = Store.nextId(s.redpackets, x -> x.hb_id);
		r.hb_owner = u.u_id;
		r.hb_money = m.money;
		r.hb_title = m.tz_title;
		r.hb_createtime = Store.now();
		r.hb_overtime = r.hb_createtime + m.valid_days * 86400L;
		r.tz_id = m.tz_id;
		s.redpackets.add(r);
		return ok("msg", map("hb_money", r.hb_money));
	}

	// ----- customer service -----

	static Map<String, Object> question(Question q) {
		return map("qa_question", q.qa_question, "qa_answer", q.qa_answer, "qa_id", str(q.qa_id));
	}

	Object wendaindex() {
		return ok("cate", s.qacates, "data", list(Store.filter(s.questions, q -> q.hot == 1), Api::question));
	}

	Object questionsearch() {
		String k = p("keyword");
		return ok("data", list(Store.filter(s.questions, q -> k == null || k.equals(q.cate)
				|| q.qa_question.contains(k) || q.qa_answer.contains(k)), Api::question));
	}

	Object chatrecord() {
		User u = me();
		if (u == null) return fail(-2);
		List<Chat> r = Store.filter(s.chats, c -> c.userid == u.u_id);
		r.sort(Comparator.comparingLong(c -> c.on_sendtime));
		return ok("data", list(r, c -> map("from", str(c.from), "on_info", c.on_info, "on_sendtime", str(c.on_sendtime))));
	}

	void chat(int uid, int from, String info) {
		Chat c = new Chat();
		c.userid = uid;
		c.from = from;
		c.on_info = info;
		c.on_sendtime = Store.now();
		s.chats.add(c);
	}

	/** Stores the user's message and the service's answer: the first Q&A item the text names. */
	Object onlinetell() {
		User u = me();
		String info = p("info");
		if (u == null) return map("success", true, "msg", -2);
		if (info == null) return map("success", true, "msg", 0);
		chat(u.u_id, 0, info);
		Question q = Store.find(s.questions, x -> info.contains(x.cate) || x.qa_question.contains(info));
		chat(u.u_id, 1, q == null ? "您好，客服已收到您的消息，会尽快为您解答。" : q.qa_answer.replaceAll("<[^>]*>", ""));
		return ok();
	}

	Object feedback() {
		String text = null;
		for (String k : new String[] { "content", "info", "desc", "option", "feedback" })
			if (text == null) text = p(k);
		User u = me();
		if (text == null) return fail(-2);
		Feedback f = new Feedback();
		f.userid = u == null ? 0 : u.u_id;
		f.text = text;
		f.time = Store.now();
		s.feedback.add(f);
		return ok();
	}

	Object introduce(String name) {
		Page page = s.pages.get(name);
		return ok("data", map("d_name", page.d_name, "d_description", page.d_description));
	}

	/** The GET pages: the three rules pages and a course's schedule; null for any other path. */
	String html(String name) {
		String title, body;
		if (s.pages.containsKey(name)) {
			title = s.pages.get(name).d_name;
			body = s.pages.get(name).d_description;
		} else if (name.equals("anpai") && s.course(p("kid")) != null) {
			Course c = s.course(p("kid"));
			title = c.kc_title;
			body = "<p>" + dot(c.kc_begintime) + " - " + dot(c.kc_overtime) + "</p><p>" + c.kc_anpai
					+ "</p><p>授课老师：" + c.kc_teacher + "</p>";
		} else if (name.equals("anpai") && s.crowd(p("zid")) != null) {
			Crowd z = s.crowd(p("zid"));
			title = z.zc_title;
			body = "<p>" + dot(z.zc_kcstart) + " - " + dot(z.zc_kcover) + "</p><p>" + z.zc_kcanpai
					+ "</p><p>授课老师：" + z.zc_teacher + "</p>";
		} else {
			return null;
		}
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3>" + body + "</body></html>";
	}
}
