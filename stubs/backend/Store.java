/* Part of the backend stand-in (see BackendServer): its data. */
package backend;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

/** The backend's in-memory data, loaded from seed.json; every time in the seed is in days from load. */
class Store {

	static class City { String name, prov; List<District> districts; }
	static class District { String name; List<String> streets; }

	static class User {
		int u_id;
		String u_name, u_phone, password, u_nickname = "", u_realname = "", u_sex = "", u_birth = "", u_love = "",
				u_headimg = "", u_work = "", u_xuexing = "", u_educate = "", u_learnsource = "", u_grade = "0",
				u_adds = "", u_mail = "", u_city = "", u_school = "", u_fromadds = "", u_createip = "", u_lastloginip = "";
		long u_createtime, u_lastlogintime;
		List<Integer> fav_kc = new ArrayList<>(), fav_school = new ArrayList<>(), fav_zc = new ArrayList<>();
	}

	static class School {
		int s_id, s_star;
		String s_schoolname, s_prov, s_city, s_zone, s_street, s_desc, s_phone, s_defaultimg;
		double s_latitude, s_longitude;
	}

	static class Category { String class1; List<String> class2; }

	static class Course {
		int kc_id, s_id, kc_num, iscut, isnewst, isgood, push;
		String kc_title, kc_teacher, kc_desc, kc_anpai, kc_defaultimg, kc_img, bigcate, smallcate;
		double kc_oldprice, kc_privilegeprice;
		long kc_begintime, kc_overtime, kc_createtime;
	}

	static class Crowd {
		int zc_id, s_id, zc_num, zc_kaibannum, zc_nownum;
		String zc_title, zc_teacher, zc_desc, zc_kcanpai, zc_defaultimg, zc_img;
		double zc_oldprice, zc_privilegeprice, zc_money, zc_nowmoney;
		long zc_begintime, zc_overtime, zc_kcstart, zc_kcover;
	}

	/** A course ("kc") or crowdfunding ("zc") order; status 0 unpaid, 1 paid, 2 void/cancelled, 3 to comment, 4 done. */
	static class Order {
		int re_id, target, re_fromid, re_status, hb_id, m_id;
		String kind, re_num, nickname = "", re_expensecode = "";
		double re_price, re_oldprice, paid;
		long re_createtime, re_dietime;
		Long re_paytime;
	}

	static class Comment {
		int pl_id, target, pl_fromid, pl_star;
		String kind, pl_renum = "", pl_content, pl_isgood = "好评";
		long pl_time;
	}

	static class RedPacket {
		int hb_id, hb_owner, hb_money, tz_id;
		String hb_title, hb_dhm = "";
		long hb_createtime, hb_overtime;
		boolean used;
	}

	static class Voucher {
		int m_id, m_own, m_money;
		String m_from, m_action, m_yhm = "";
		long m_begintime, m_overtime;
		boolean used;
	}

	static class Point { int j_id, j_owner, j_number; String j_desc; long j_gettime; }

	static class Goods {
		int s_id, s_score, s_num, s_synum;
		String s_title, s_img, s_defaultimg, s_color, s_brand, s_size, s_weight, s_parts, s_version, s_desc,
				s_good = "0", s_hot = "0", s_cut = "0", s_del = "0";
		long s_createtime;
	}

	static class GoodsOrder {
		int o_id, o_userid, s_id, num, o_allprice;
		String o_ordernum, o_buyer, o_buyerphone, o_adds;
		long o_createtime;
	}

	static class Message {
		int tz_id, tz_ismoney, money, valid_days;
		String tz_title, tz_content, tz_author, tz_moneylink = "", link = "";
		long tz_createtime;
	}

	static class Question { int qa_id, hot; String cate, qa_question, qa_answer; }
	static class Chat { int userid, from; String on_info; long on_sendtime; }
	static class Feedback { int userid; String text; long time; }
	static class Page { String d_name, d_description; }

	List<City> cities;
	List<User> users;
	List<School> schools;
	List<Category> categories;
	List<Course> courses;
	List<Crowd> crowds;
	List<Order> orders;
	List<Comment> comments;
	List<RedPacket> redpackets;
	List<Voucher> vouchers;
	List<Point> points;
	List<Goods> goods;
	List<GoodsOrder> goodsorders;
	List<Message> messages;
	List<String> qacates;
	List<Question> questions;
	List<Chat> chats;
	List<Feedback> feedback = new ArrayList<>();
	Map<String, Page> pages;
	transient Map<String, String> sms = new HashMap<>();
	transient Map<String, byte[]> uploads = new HashMap<>();

	static Store load() throws Exception {
		InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json");
		if (in == null)
			in = Files.newInputStream(Paths.get("stubs/backend/seed.json"));
		Store s;
		try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			s = new Gson().fromJson(r, Store.class);
		}
		s.sms = new HashMap<>();
		s.uploads = new HashMap<>();
		long t = now();
		for (User u : s.users) { u.u_createtime = t + u.u_createtime * 86400; u.u_lastlogintime = t + u.u_lastlogintime * 86400; }
		for (Course c : s.courses) {
			c.kc_begintime = t + c.kc_begintime * 86400;
			c.kc_overtime = t + c.kc_overtime * 86400;
			c.kc_createtime = t + c.kc_createtime * 86400;
		}
		for (Crowd z : s.crowds) {
			z.zc_begintime = t + z.zc_begintime * 86400;
			z.zc_overtime = t + z.zc_overtime * 86400;
			z.zc_kcstart = t + z.zc_kcstart * 86400;
			z.zc_kcover = t + z.zc_kcover * 86400;
		}
		for (Order o : s.orders) {
			o.re_createtime = t + o.re_createtime * 86400;
			o.re_dietime = t + o.re_dietime * 86400;
			if (o.re_paytime != null) o.re_paytime = t + o.re_paytime * 86400;
		}
		for (Comment c : s.comments) c.pl_time = t + c.pl_time * 86400;
		for (RedPacket r : s.redpackets) { r.hb_createtime = t + r.hb_createtime * 86400; r.hb_overtime = t + r.hb_overtime * 86400; }
		for (Voucher v : s.vouchers) { v.m_begintime = t + v.m_begintime * 86400; v.m_overtime = t + v.m_overtime * 86400; }
		for (Point p : s.points) p.j_gettime = t + p.j_gettime * 86400;
		for (Goods g : s.goods) g.s_createtime = t + g.s_createtime * 86400;
		for (GoodsOrder g : s.goodsorders) g.o_createtime = t + g.o_createtime * 86400;
		for (Message m : s.messages) m.tz_createtime = t + m.tz_createtime * 86400;
		for (Chat c : s.chats) c.on_sendtime = t + c.on_sendtime * 86400;
		return s;
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static long daysUntil(long t) {
		return (long) Math.ceil((t - now()) / 86400.0);
	}

	static String fmt(String pattern, long t) {
		return new SimpleDateFormat(pattern).format(new Date(t * 1000));
	}

	static <T> T find(List<T> list, Predicate<T> p) {
		for (T t : list) if (p.test(t)) return t;
		return null;
	}

	static <T> int nextId(List<T> list, ToIntFunction<T> id) {
		int n = 0;
		for (T t : list) n = Math.max(n, id.applyAsInt(t));
		return n + 1;
	}

	static <T> List<T> filter(List<T> list, Predicate<T> p) {
		List<T> r = new ArrayList<>();
		for (T t : list) if (p.test(t)) r.add(t);
		return r;
	}

	User user(String id) { return id == null ? null : find(users, u -> String.valueOf(u.u_id).equals(id)); }
	School school(int id) { return find(schools, x -> x.s_id == id); }
	Course course(String id) { return id == null ? null : find(courses, c -> String.valueOf(c.kc_id).equals(id)); }
	Crowd crowd(String id) { return id == null ? null : find(crowds, z -> String.valueOf(z.zc_id).equals(id)); }
	Goods goods(String id) { return id == null ? null : find(goods, g -> String.valueOf(g.s_id).equals(id)); }
	Course course(int id) { return find(courses, c -> c.kc_id == id); }
	Crowd crowd(int id) { return find(crowds, z -> z.zc_id == id); }

	static String name(User u) {
		return u.u_nickname == null || u.u_nickname.isEmpty() ? u.u_phone : u.u_nickname;
	}

	/** The order's status now: unpaid past its deadline is void, paid after the course ended awaits a comment. */
	int status(Order o) {
		if (o.re_status == 0 && now() > o.re_dietime) return 2;
		long end = o.kind.equals("kc") ? course(o.target).kc_overtime : crowd(o.target).zc_kcover;
		if (o.re_status == 1 && now() > end) return 3;
		return o.re_status;
	}

	List<Order> ordersOf(String kind, int target) {
		return filter(orders, o -> o.kind.equals(kind) && o.target == target);
	}

	int taken(String kind, int target) {
		int n = 0;
		for (Order o : ordersOf(kind, target)) if (status(o) != 2) n++;
		return n;
	}

	List<Order> paid(String kind, int target) {
		return filter(ordersOf(kind, target), o -> status(o) == 1 || status(o) == 3 || status(o) == 4);
	}

	int surplus(Course c) { return Math.max(0, c.kc_num - taken("kc", c.kc_id)); }
	int surplus(Crowd z) { return Math.max(0, z.zc_num - taken("zc", z.zc_id)); }
	int people(Crowd z) { return z.zc_nownum + paid("zc", z.zc_id).size(); }

	double raised(Crowd z) {
		double m = z.zc_nowmoney;
		for (Order o : paid("zc", z.zc_id)) m += o.re_price;
		return m;
	}

	int percent(Crowd z) { return z.zc_money <= 0 ? 0 : (int) Math.floor(100 * raised(z) / z.zc_money); }

	static int crowdStatus(Crowd z) {
		long t = now();
		return t < z.zc_begintime ? 0 : t <= z.zc_overtime ? 1 : 2;
	}

	int schoolOf(Comment c) {
		return c.kind.equals("kc") ? course(c.target).s_id : crowd(c.target).s_id;
	}

	String titleOf(Comment c) {
		return c.kind.equals("kc") ? course(c.target).kc_title : crowd(c.target).zc_title;
	}

	List<Comment> commentsOf(String kind, int target) {
		List<Comment> r = filter(comments, c -> c.kind.equals(kind) && c.target == target);
		r.sort((a, b) -> Long.compare(b.pl_time, a.pl_time));
		return r;
	}

	List<Comment> commentsOfSchool(int sid) {
		List<Comment> r = filter(comments, c -> schoolOf(c) == sid);
		r.sort((a, b) -> Long.compare(b.pl_time, a.pl_time));
		return r;
	}

	static int stars(List<Comment> list, int otherwise) {
		if (list.isEmpty()) return otherwise;
		double sum = 0;
		for (Comment c : list) sum += c.pl_star;
		return (int) Math.round(sum / list.size());
	}

	static int good(List<Comment> list) {
		return filter(list, c -> c.pl_isgood == null || c.pl_isgood.isEmpty() || c.pl_isgood.equals("好评")).size();
	}

	int schoolStar(School x) { return stars(commentsOfSchool(x.s_id), x.s_star); }

	int points(int uid) {
		int n = 0;
		for (Point p : points) if (p.j_owner == uid) n += p.j_number;
		return n;
	}

	List<RedPacket> usablePackets(int uid) {
		return filter(redpackets, r -> r.hb_owner == uid && !r.used && now() <= r.hb_overtime);
	}

	List<Voucher> usableVouchers(int uid) {
		return filter(vouchers, v -> v.m_own == uid && !v.used && now() <= v.m_overtime);
	}

	void addPoints(int uid, int n, String desc) {
		Point p = new Point();
		p.j_id = nextId(points, x -> x.j_id);
		p.j_owner = uid;
		p.j_number = n;
		p.j_desc = desc;
		p.j_gettime = now();
		points.add(p);
	}
}
