/*
 * Stand-in for the app's content server. Every host name the app's code names resolves to
 * 127.0.0.1 through stubs/hosts, and this server answers them all on 127.0.0.1:80, routed on the
 * path alone (the Host header is ignored). Its content comes from the files in stubs/server/data;
 * what the app sends (comments, feedback, call requests, collect reports) is kept in memory in the
 * public lists below, for tests to read. Start it with ContentServer.start() or run main().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ContentServer implements HttpHandler {

	/** Name of the thread that holds a running server. */
	private static final String KEEPER = "stubserver-keeper";
	private static final String[] DRUG_KEYS = { "id", "trade_name", "alias", "reference_price", "indications", "vender",
			"usage_dosage", "ingredient", "spec", "note", "adverse_reaction", "tabu", "storage", "is_medicare",
			"elixir_type", "packaging", "is_rx", "approval_number", "drug_interactions", "special_women_note",
			"children_note", "aged_note", "drug_overdose", "pha_tox", "dmpk", "shelf_life", "exec_standards",
			"thumb_path", "is_show", "tel", "tip" };
	private static final String[] GOODS_KEYS = { "goods_id", "goods_name", "market_price", "promote_price", "goods_sn",
			"has_sale", "nutrition_comment", "indications", "goods_thumb", "call", "comment_rank" };

	private static ContentServer instance;
	private static volatile String versionName;
	private static volatile int versionCode;

	/**
	 * What the app sent, oldest first: each entry is the request's parameters plus "time". Comments
	 * hold id, type, qid, comment, score, name and datetime; collect reports add "action" ("add" or
	 * "cancel").
	 */
	public final List<Map<String, String>> comments = Collections.synchronizedList(new ArrayList<>());
	public final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());
	public final List<Map<String, String>> calls = Collections.synchronizedList(new ArrayList<>());
	public final List<Map<String, String>> collectReports = Collections.synchronizedList(new ArrayList<>());
	/** The path of every image request (under /img/), oldest first. */
	public final List<String> imageRequests = Collections.synchronizedList(new ArrayList<>());

	private final File dir;
	private final List<JSONObject> drugs, diseases, questions = new ArrayList<>(), news, remedies, notes, banners,
			goods, seedComments;
	private final JSONObject health, symptoms, versions;
	private Thread keeper;

	private ContentServer(File dir) throws Exception {
		this.dir = dir;
		drugs = list("drugs.json");
		diseases = list("diseases.json");
		news = list("news.json");
		remedies = list("remedies.json");
		notes = list("notes.json");
		banners = list("banners.json");
		seedComments = list("comments.json");
		health = new JSONObject(read("health.json"));
		goods = each(health.optJSONArray("goods"));
		symptoms = new JSONObject(read("symptoms.json"));
		versions = new JSONObject(read("version.json"));
		for (JSONObject disease : diseases) {
			for (JSONObject q : each(disease.optJSONArray("questions"))) {
				questions.add(q.put("disname", disease.optString("name")));
			}
		}
	}

	/** Starts the server on 127.0.0.1:80 unless it runs already; the data is read once. */
	public static synchronized ContentServer start() {
		try {
			if (instance == null) {
				instance = new ContentServer(new File(System.getProperty("basedir", "."), "stubs/server/data"));
			}
			if (instance.keeper == null || !instance.keeper.isAlive()) {
				// Each Robolectric sandbox loads its own copy of this class and only one can hold
				// port 80, so a server started by another copy is stopped first.
				for (Thread t : Thread.getAllStackTraces().keySet()) {
					if (KEEPER.equals(t.getName())) {
						halt(t);
					}
				}
				HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
				ExecutorService pool = Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "stubserver");
					t.setDaemon(true);
					return t;
				});
				http.setExecutor(pool);
				http.createContext("/", instance);
				http.start();
				instance.keeper = new Thread(() -> {
					try {
						Thread.sleep(Long.MAX_VALUE);
					} catch (InterruptedException e) {
						// asked to stop
					}
					http.stop(0);
					pool.shutdownNow();
				}, KEEPER);
				instance.keeper.setDaemon(true);
				instance.keeper.start();
			}
			return instance;
		} catch (Exception e) {
			throw new IllegalStateException("content server did not start", e);
		}
	}

	/** Stops the server; the stored lists and data stay for the next start. */
	public static synchronized void stop() {
		if (instance != null && instance.keeper != null) {
			halt(instance.keeper);
		}
	}

	/** The version version.php offers from now on, instead of the one in data/version.json. */
	public static void setVersion(String name, int code) {
		versionCode = code;
		versionName = name;
	}

	public static void main(String[] args) {
		start();
		System.out.println("content server on http://127.0.0.1:80/");
	}

	private static void halt(Thread t) {
		t.interrupt();
		try {
			t.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = params(ex);
			boolean post = "POST".equals(ex.getRequestMethod());
			if (path.startsWith("/img/")) {
				imageRequests.add(path);
			}
			if (path.startsWith("/img/") && path.endsWith(".png")) {
				send(ex, 200, "image/png", png(path));
			} else if (path.startsWith("/goods/HealthGoodsInfo/")) {
				goodsPage(ex, path, post);
			} else if (path.equals("/askdoc/more/aboutus")) {
				send(ex, 200, "text/html; charset=utf-8", read("aboutus.html").getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/version.php")) {
				send(ex, 200, "application/json; charset=utf-8", version(p).toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.equals(apkPath())) {
				send(ex, 200, "application/vnd.android.package-archive", new byte[versions.optJSONObject("yyck_apk").optInt("size")]);
			} else {
				Object data;
				try {
					data = api(path, p);
				} catch (Refusal r) {
					envelope(ex, r.code, r.getMessage(), "");
					return;
				}
				if (data == null) {
					send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
				} else {
					envelope(ex, 200, "ok", data);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The data of the enveloped calls, or null for a path the app never calls. */
	private Object api(String path, Map<String, String> p) throws Exception {
		switch (path) {
		case "/common/lht":
			return banners(p);
		case "/common/feedback":
			if (trim(p.get("content")).isEmpty()) {
				throw new Refusal(400, "反馈内容不能空");
			}
			feedback.add(record(p));
			return "";
		case "/yyck/data":
			return symptoms.optString("drug_version").equals(p.get("drug_version")) ? new JSONArray() : symptoms;
		case "/yyck/drug/drug_list":
			return drugList(p);
		case "/yyck/drug/info": {
			JSONObject drug = find(drugs, "id", p.get("id"), "药品不存在");
			JSONObject out = new JSONObject();
			for (String key : DRUG_KEYS) {
				out.put(key, drug.optString(key));
			}
			return out;
		}
		case "/yyck/drug/health_drug_sort":
			return copy(health, "shop", "net");
		case "/yyck/drug/health_drug_list":
			return healthList(p);
		case "/yyck/mycall/call_new":
			calls.add(record(p));
			return "";
		case "/yyck/collect/add":
		case "/yyck/collect/cancel":
			if (trim(p.get("id")).isEmpty() || trim(p.get("type")).isEmpty()) {
				throw new Refusal(400, "参数错误");
			}
			Map<String, String> report = record(p);
			report.put("action", path.substring(path.lastIndexOf('/') + 1));
			collectReports.add(report);
			return "";
		case "/yyck/comdisease/disease_list": {
			List<JSONObject> all = new ArrayList<>();
			for (JSONObject d : diseases) {
				all.add(copy(d, "id", "name"));
			}
			return page(all, p, all.size());
		}
		case "/yyck/comdisease/drug_guide":
			return copy(find(diseases, "id", p.get("id"), "疾病不存在"), "guide");
		case "/yyck/comdisease/recommend_drug": {
			JSONArray ids = find(diseases, "id", p.get("id"), "疾病不存在").optJSONArray("drugs"), out = new JSONArray();
			for (int i = 0; ids != null && i < ids.length(); i++) {
				JSONObject drug = find(drugs, "id", ids.optString(i), "药品不存在");
				out.put(copy(drug, "id", "vender", "reference_price", "is_rx", "is_medicare").put("name",
						drug.optString("trade_name")));
			}
			return out;
		}
		case "/yyck/comdisease/search_que": {
			String kw = lower(p.get("keywords"));
			List<JSONObject> hits = new ArrayList<>();
			for (JSONObject q : questions) {
				if (!kw.isEmpty() && matches(kw, q.optString("disname"), q.optString("title"), q.optString("detail"))) {
					hits.add(copy(q, "id", "title"));
				}
			}
			return page(hits, p, 10);
		}
		case "/yyck/comdisease/que_detail":
			return copy(find(questions, "id", p.get("id"), "问题不存在"), "id", "title", "detail", "ans", "disname", "time");
		case "/yyck/comment/add":
			return addComment(p);
		case "/yyck/comment/com_list":
			return commentList(p);
		case "/yyck/xipifa": {
			List<JSONObject> hits = search(remedies, lower(p.get("keyword")), true);
			if ("id".equals(p.get("order"))) {
				hits.sort(Comparator.comparingInt((JSONObject r) -> r.optInt("id")).reversed());
			} else {
				hits.sort(Comparator.comparingInt(r -> r.optInt("rank")));
			}
			return page(idNames(hits), p, 5);
		}
		case "/yyck/xipifa/get":
			return copy(find(remedies, "id", p.get("id"), "偏方不存在"), "id", "name", "list");
		case "/yyck/note":
			return page(idNames(search(notes, lower(p.get("keyword")), false)), p, 5);
		case "/yyck/note/get_new":
			return copy(find(notes, "id", p.get("id"), "饮食信息不存在"), "id", "name", "introduction", "should_eat",
					"cannot_eat", "drug", "health");
		case "/yyck/drugnews": {
			List<JSONObject> all = new ArrayList<>();
			for (JSONObject n : news) {
				all.add(copy(n, "id", "title", "datetime"));
			}
			all.sort(Comparator.comparingLong((JSONObject n) -> n.optLong("datetime")).reversed());
			return page(all, p, 10);
		}
		case "/yyck/drugnews/news_detail": {
			JSONObject n = find(news, "id", p.get("id"), "资讯不存在");
			JSONObject out = copy(n, "id", "title", "content").put("datetime",
					new SimpleDateFormat("yyyy-MM-dd").format(new Date(n.optLong("datetime") * 1000)));
			JSONArray images = n.optJSONArray("images");
			if (images != null) {
				out.put("images", images);
			}
			return out;
		}
		default:
			return null;
		}
	}

	/** The banners for the asking app and platform, in their order, numbered 1..n. */
	private JSONArray banners(Map<String, String> p) throws Exception {
		List<JSONObject> kept = new ArrayList<>();
		for (JSONObject b : banners) {
			String os = b.optString("os");
			if (b.optString("app").equals(p.get("app")) && (os.isEmpty() || os.equals(p.get("os")))) {
				kept.add(b);
			}
		}
		kept.sort(Comparator.comparingInt(b -> b.optInt("order")));
		JSONArray out = new JSONArray();
		for (JSONObject b : kept) {
			out.put(copy(b, "title", "url", "type", "link", "time", "pos", "os", "stay").put("order", out.length() + 1));
		}
		return out;
	}

	/** version.php, without the envelope: the latest version when the client's code is older, else {}. */
	private JSONObject version(Map<String, String> p) throws Exception {
		JSONObject entry = versions.optJSONObject(String.valueOf(p.get("app")));
		JSONObject out = new JSONObject();
		if (entry != null) {
			String name = versionName != null ? versionName : entry.optString("name");
			int code = versionName != null ? versionCode : entry.optInt("code");
			if (toInt(p.get("version"), -1) < code) {
				out.put("code", name).put("size", entry.optLong("size")).put("name", name).put("down", entry.optString("down"));
			}
		}
		return out;
	}

	private String apkPath() {
		return URI.create(versions.optJSONObject("yyck_apk").optString("down")).getPath();
	}

	/** Drugs by name or by the disease they treat, optionally of one kind (1 western, 2 Chinese). */
	private JSONObject drugList(Map<String, String> p) throws Exception {
		String type = p.get("type"), kw = lower(p.get("keyword")), drugType = p.get("drug_type");
		if (!("name".equals(type) || "disease".equals(type)) || kw.isEmpty()) {
			throw new Refusal(400, "请输入查询条件");
		}
		List<JSONObject> hits = new ArrayList<>();
		for (JSONObject d : drugs) {
			String kind = d.optString("drug_type");
			boolean hit = "name".equals(type) ? matches(kw, d.optString("trade_name"), d.optString("alias"))
					: matches(kw, d.optString("indications"));
			if (!"3".equals(kind) && (drugType == null || drugType.equals(kind)) && hit) {
				hits.add(copy(d, "id", "trade_name", "reference_price", "indications", "vender"));
			}
		}
		return page(hits, p, 10);
	}

	/**
	 * Health products of a category, or matching a keyword. is_shop 0 lists the non-mall products
	 * (kept with the drugs, so /yyck/drug/info shows them) and adds the hot mall goods; is_shop 1
	 * lists mall goods. A search answers from the non-mall list unless only mall goods match.
	 */
	private JSONObject healthList(Map<String, String> p) throws Exception {
		String cat = p.get("cat_id"), kw = lower(p.get("keyword"));
		int isShop;
		if (cat != null) {
			boolean shop = find(each(health.optJSONArray("shop")), "cat_id", cat, null) != null;
			if (!shop && find(each(health.optJSONArray("net")), "cat_id", cat, null) == null) {
				throw new Refusal(404, "分类不存在");
			}
			isShop = toInt(p.get("is_shop"), shop ? 1 : 0);
		} else if (kw.isEmpty()) {
			throw new Refusal(400, "请输入保健品名称");
		} else {
			isShop = -1;
		}
		List<JSONObject> net = new ArrayList<>(), mall = new ArrayList<>(), hot = new ArrayList<>();
		for (JSONObject d : drugs) {
			if ("3".equals(d.optString("drug_type")) && (cat != null ? cat.equals(d.optString("cat_id"))
					: matches(kw, d.optString("trade_name"), d.optString("indications")))) {
				net.add(new JSONObject().put("id", d.optInt("id")).put("goods_name", d.optString("trade_name"))
						.put("market_price", d.optString("reference_price")).put("indications", d.optString("indications")));
			}
		}
		for (JSONObject g : goods) {
			if (cat != null ? cat.equals(g.optString("cat_id"))
					: matches(kw, g.optString("goods_name"), g.optString("indications"))) {
				mall.add(copy(g, GOODS_KEYS));
			}
			if (g.optInt("hot") == 1) {
				hot.add(copy(g, GOODS_KEYS));
			}
		}
		if (isShop < 0) {
			isShop = net.isEmpty() && !mall.isEmpty() ? 1 : 0;
		}
		JSONObject out = page(isShop == 1 ? mall : net, p, 10).put("is_shop", isShop);
		if (isShop == 0 && toInt(p.get("page"), 1) <= 1) {
			out.put("hot", new JSONArray(hot));
		}
		return out;
	}

	/** The goods page: a POST asks whether it exists ("1") or not ("3"), a GET fetches it. */
	private void goodsPage(HttpExchange ex, String path, boolean post) throws Exception {
		String[] seg = path.split("/");
		JSONObject g = null;
		if (seg.length == 6 && tokenValid(seg[4], seg[5])) {
			g = find(goods, "goods_id", seg[3], null);
		}
		boolean hasPage = g != null && !g.optString("page").isEmpty();
		if (post) {
			envelope(ex, 200, "ok", hasPage ? "1" : "3");
		} else if (hasPage) {
			String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + g.optString("goods_name")
					+ "</title></head><body><h1>" + g.optString("goods_name") + "</h1><img src=\""
					+ g.optString("goods_thumb") + "\"><p>促销价 ￥" + g.optString("promote_price") + "，市场价 ￥"
					+ g.optString("market_price") + "</p><p>" + g.optString("nutrition_comment") + "</p><p>"
					+ g.optString("page") + "</p></body></html>";
			send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 404, "text/html; charset=utf-8",
					"<!DOCTYPE html><html><body><p>商品详情不存在</p></body></html>".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The app's daily token: md5 of the date (yyyy-MM-dd), then md5 of that plus "mat"; a day either way is accepted. */
	private static boolean tokenValid(String t1, String t2) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		for (int day = -1; day <= 1; day++) {
			if (md5(format.format(new Date(System.currentTimeMillis() + day * 86400000L))).equals(t1)) {
				return md5(t1 + "mat").equals(t2);
			}
		}
		return false;
	}

	private static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	private String addComment(Map<String, String> p) {
		String text = trim(p.get("comment"));
		if (toInt(p.get("type"), -1) < 0 || toInt(p.get("qid"), -1) < 0) {
			throw new Refusal(400, "参数错误");
		}
		if (text.isEmpty()) {
			throw new Refusal(400, "评论内容不能为空!");
		}
		double score;
		try {
			score = Double.parseDouble(p.get("score"));
		} catch (RuntimeException e) {
			score = -1;
		}
		if (score < 0 || score > 5) {
			throw new Refusal(400, "评分无效");
		}
		Map<String, String> c = new LinkedHashMap<>();
		c.put("id", String.valueOf(seedComments.size() + comments.size() + 1));
		c.put("type", p.get("type"));
		c.put("qid", p.get("qid"));
		c.put("comment", text);
		c.put("score", p.get("score"));
		c.put("name", p.get("name"));
		c.put("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		comments.add(c);
		return "";
	}

	/** The comments on one item (type, qid), seeded and posted, newest first. */
	private JSONObject commentList(Map<String, String> p) throws Exception {
		List<JSONObject> all = new ArrayList<>(seedComments);
		synchronized (comments) {
			for (Map<String, String> c : comments) {
				all.add(new JSONObject(c));
			}
		}
		List<JSONObject> hits = new ArrayList<>();
		for (JSONObject c : all) {
			if (c.optString("type").equals(p.get("type")) && c.optString("qid").equals(p.get("qid"))) {
				hits.add(copy(c, "id", "score", "comment", "datetime"));
			}
		}
		hits.sort(Comparator.comparing((JSONObject c) -> c.optString("datetime"))
				.thenComparingInt(c -> c.optInt("id")).reversed());
		return page(hits, p, 3);
	}

	/** Items whose name (and, with sections, any section text) contains the keyword; all for none. */
	private static List<JSONObject> search(List<JSONObject> items, String kw, boolean sections) {
		List<JSONObject> hits = new ArrayList<>();
		for (JSONObject item : items) {
			boolean hit = kw.isEmpty() || matches(kw, item.optString("name"));
			if (sections) {
				for (JSONObject s : each(item.optJSONArray("list"))) {
					hit |= matches(kw, s.optString("text"));
				}
			}
			if (hit) {
				hits.add(item);
			}
		}
		return hits;
	}

	private static List<JSONObject> idNames(List<JSONObject> items) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject item : items) {
			out.add(copy(item, "id", "name"));
		}
		return out;
	}

	/** One page of items: {total, list}, page 1-based, count items a page. */
	private static JSONObject page(List<JSONObject> items, Map<String, String> p, int defaultCount) throws Exception {
		int count = Math.max(1, toInt(p.get("count"), defaultCount)), page = Math.max(1, toInt(p.get("page"), 1));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * count; i < Math.min(items.size(), page * count); i++) {
			list.put(items.get(i));
		}
		return new JSONObject().put("total", items.size()).put("list", list);
	}

	/** The item whose key equals id; none refuses with 404 and the message, or gives null without one. */
	private static JSONObject find(List<JSONObject> items, String key, String id, String missing) {
		for (JSONObject item : items) {
			if (item.optString(key).equals(id)) {
				return item;
			}
		}
		if (missing != null) {
			throw new Refusal(404, missing);
		}
		return null;
	}

	private static JSONObject copy(JSONObject from, String... keys) throws Exception {
		return new JSONObject(from, keys);
	}

	private static boolean matches(String kw, String... texts) {
		for (String text : texts) {
			if (lower(text).contains(kw)) {
				return true;
			}
		}
		return false;
	}

	private Map<String, String> record(Map<String, String> p) {
		Map<String, String> r = new LinkedHashMap<>(p);
		r.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		return r;
	}

	private List<JSONObject> list(String name) throws Exception {
		return each(new JSONArray(read(name)));
	}

	private String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
	}

	private static List<JSONObject> each(JSONArray array) {
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; array != null && i < array.length(); i++) {
			out.add(array.optJSONObject(i));
		}
		return out;
	}

	/** Query string and form-urlencoded body, decoded as UTF-8. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		String body = type.startsWith("application/x-www-form-urlencoded")
				? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : "";
		Map<String, String> p = new LinkedHashMap<>();
		for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return p;
	}

	/** A solid placeholder picture, its colour taken from its name. */
	private static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = 0x404040 | (name.hashCode() & 0xbfbfbf);
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static void envelope(HttpExchange ex, int code, String msg, Object data) throws Exception {
		String json = new JSONObject().put("code", code).put("msg", msg).put("data", data).toString();
		send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private static int toInt(String text, int fallback) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	private static String trim(String text) {
		return text == null ? "" : text.trim();
	}

	private static String lower(String text) {
		return trim(text).toLowerCase();
	}

	/** A request the server turns down: HTTP 200 with this code and message in the envelope. */
	private static final class Refusal extends RuntimeException {
		final int code;

		Refusal(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}
}
