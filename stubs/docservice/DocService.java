/*
 * Stand-in for the document service the app talks to, written from the app's callers (the
 * service itself can't be had): the JSON POSTs {method, params, token} to staticA/userservice.do
 * and staticA/fileservice.do and their multipart form, the register captcha, the privacy and
 * terms pages, and the version check with its update file. It keeps accounts as files in its data
 * folder and cloud files as real files under it; the verification codes it makes are printed on
 * its console ("CODE <target> <code>") in place of an SMS or mail.
 *
 * Data folder: accounts/<account>.json, avatars/, files/<account>/..., update/<versionCode>.apk
 * (+ <versionCode>.txt, one release note a line). Started by: DocService <dataDir> <port>.
 */
package docservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class DocService {
    /** How long a token is good for after it is issued. */
    public static final long TOKEN_MILLIS = 60 * 60 * 1000L;
    /** How long a verification code is good for. */
    static final long CODE_MILLIS = 10 * 60 * 1000L;
    /** Cloud space of an account, reported by getUserInfo as total. */
    static final int QUOTA = 1 << 30;
    private static final String SESSION = "session";

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private final File dir;
    private final PrintStream console;
    private final SecureRandom random = new SecureRandom();
    /** Verification codes by target (phone or mail): {code, time made}. */
    private final Map<String, String[]> codes = new HashMap<>();
    /** Register captcha text by session cookie. */
    private final Map<String, String> captchas = new HashMap<>();
    private HttpServer server;
    private ExecutorService pool;

    public DocService(File dataDir, PrintStream console) {
        this.dir = dataDir;
        this.console = console;
    }

    public static void main(String[] args) {
        DocService service = new DocService(new File(args[0]), System.out);
        int port = service.start(Integer.parseInt(args[1]));
        System.out.println("document service stand-in at http://127.0.0.1:" + port + "/ , data in " + new File(args[0]).getAbsolutePath());
    }

    /** Serves on 127.0.0.1:port (0: any free port); returns the port. */
    public int start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        try {
            if ("POST".equals(ex.getRequestMethod()) && (path.equals("/staticA/userservice.do") || path.equals("/staticA/fileservice.do"))) {
                JSONObject reply = service(ex, path.contains("userservice"), host);
                send(ex, "application/json;charset=utf-8", reply.toJSONString().getBytes(UTF_8));
            } else if (path.equals("/staticA/download")) {
                File root = root(query.get("account"));
                sendFile(ex, root == null ? null : file(root, query.get("fileId")));
            } else if (path.startsWith("/staticA/avatar/")) {
                JSONObject a = account(path.substring("/staticA/avatar/".length()));
                sendFile(ex, a == null || empty(a.getString("avatar")) ? null : new File(dir, a.getString("avatar")));
            } else if (path.equals("/validate/getValidateCode.do")) {
                captcha(ex);
            } else if (path.equals("/cloud/privacyPolicy.html")) {
                send(ex, "text/html;charset=utf-8", page("Privacy policy").getBytes(UTF_8));
            } else if (path.equals("/terms/termsOfService.html")) {
                send(ex, "text/html;charset=utf-8", page("Terms of service").getBytes(UTF_8));
            } else if (path.equals("/staticA/checkVersion.do")) {
                send(ex, "application/json;charset=utf-8", checkVersion(query.get("versionCode"), host).toJSONString().getBytes(UTF_8));
            } else if (path.matches("/staticA/update/\\d+\\.apk")) {
                sendFile(ex, new File(dir, "update/" + path.substring("/staticA/update/".length())));
            } else {
                sendFile(ex, null);
            }
        } catch (Exception e) {
            e.printStackTrace(console);
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    // ---- userservice.do and fileservice.do ----

    private JSONObject service(HttpExchange ex, boolean users, String host) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] upload = null;
        JSONObject request;
        try {
            if (type != null && type.startsWith("multipart/")) {
                Map<String, byte[]> parts = multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
                upload = parts.get("file");
                request = JSON.parseObject(new String(parts.get("json"), UTF_8));
            } else {
                request = JSON.parseObject(new String(body, UTF_8));
            }
        } catch (Exception e) {
            request = null;
        }
        if (request == null || request.getString("method") == null) {
            return reply(1, "请求格式错误", null);
        }
        String method = request.getString("method");
        JSONObject params = request.getJSONObject("params") != null ? request.getJSONObject("params") : new JSONObject();
        synchronized (this) {
            boolean open = Arrays.asList("appLogin", "checkVerify", "smsSignup", "resetPassword").contains(method)
                    || ("getVerifyCode".equals(method) && !"6".equals(params.getString("type")));
            JSONObject user = null;
            if (!open || !users) {
                user = byToken(request.getString("token"));
                if (user == null) {
                    return reply(2, "登录已过期，请重新登录", null);
                }
            }
            return users ? userMethod(method, params, user, upload, host, cookie(ex)) : fileMethod(method, params, user, upload, host);
        }
    }

    private JSONObject userMethod(String method, JSONObject p, JSONObject user, byte[] upload, String host, String session) throws IOException {
        String target = p.getString("emailOrPhone");
        switch (method) {
            case "appLogin": {
                JSONObject a = account(p.getString("account"));
                if (a == null) {
                    return reply(1, "账号未注册", null);
                }
                if (empty(p.getString("password"))) {
                    if (!codeOk(p.getString("account"), p.getString("verifyCode"))) {
                        return reply(1, "验证码错误或已过期", null);
                    }
                    codes.remove(p.getString("account"));
                } else if (!p.getString("password").equals(a.getString("password"))) {
                    return reply(1, "密码错误", null);
                }
                return ok(login(a));
            }
            case "getVerifyCode": {
                String type = p.getString("type");
                JSONObject owner = account(target);
                if (empty(target)) {
                    return reply(1, "请输入手机号或邮箱", null);
                } else if ("3".equals(type)) {
                    String captcha = captchas.get(session);
                    if (captcha == null || !captcha.equals(p.getString("imageVerifyCode"))) {
                        return reply(1, "图片验证码错误", null);
                    }
                    if (owner != null) {
                        return reply(1, "该账号已注册", null);
                    }
                } else if ("4".equals(type)) {
                    if (owner == null) {
                        return reply(1, "账号未注册", null);
                    }
                } else if ("6".equals(type)) {
                    if (owner != null && !owner.getString("account").equals(user.getString("account"))) {
                        return reply(1, "已被其他账号绑定", null);
                    }
                } else if (!"2".equals(type)) {
                    return reply(1, "验证码类型错误", null);
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(target, new String[]{code, String.valueOf(System.currentTimeMillis())});
                console.println("CODE " + target + " " + code);
                console.flush();
                return ok(null);
            }
            case "checkVerify":
                return codeOk(p.getString("phone"), p.getString("verifyCode")) ? ok(null) : reply(1, "验证码错误或已过期", null);
            case "smsSignup": {
                String account = p.getString("account");
                if (empty(account) || !account.matches("[\\w.@+-]+")) {
                    return reply(1, "账号格式错误", null);
                } else if (account(account) != null) {
                    return reply(1, "该账号已注册", null);
                } else if (!codeOk(account, p.getString("verifyCode"))) {
                    return reply(1, "验证码错误或已过期", null);
                } else if (empty(p.getString("password"))) {
                    return reply(1, "请输入密码", null);
                }
                codes.remove(account);
                JSONObject a = new JSONObject();
                a.put("account", account);
                a.put("phone", account.contains("@") ? "" : account);
                a.put("mail", account.contains("@") ? account : "");
                a.put("password", p.getString("password"));
                a.put("name", empty(p.getString("nickname")) ? account : p.getString("nickname"));
                a.put("avatar", "");
                new File(dir, "files/" + account).mkdirs();
                return ok(login(a));
            }
            case "resetPassword": {
                JSONObject a = account(p.getString("account"));
                if (a == null) {
                    return reply(1, "账号未注册", null);
                } else if (!codeOk(p.getString("account"), p.getString("verifyCode"))) {
                    return reply(1, "验证码错误或已过期", null);
                } else if (empty(p.getString("newPassword"))) {
                    return reply(1, "请输入密码", null);
                }
                codes.remove(p.getString("account"));
                a.put("password", p.getString("newPassword"));
                a.put("token", "");
                save(a);
                return ok(null);
            }
            case "logout":
                user.put("token", "");
                save(user);
                return ok(null);
            case "getUserInfo": {
                JSONObject info = new JSONObject();
                info.put("id", user.getString("account"));
                info.put("account", user.getString("account"));
                info.put("name", user.getString("name"));
                info.put("phone", user.getString("phone"));
                info.put("mobile", user.getString("phone"));
                info.put("mail", user.getString("mail"));
                info.put("address", "");
                info.put("avatarUrl", empty(user.getString("avatar")) ? "" : host + "/staticA/avatar/" + user.getString("account"));
                info.put("total", QUOTA);
                long used = 0;
                try (Stream<Path> all = Files.walk(root(user.getString("account")).toPath())) {
                    used = all.mapToLong(f -> f.toFile().isFile() ? f.toFile().length() : 0).sum();
                }
                info.put("used", String.valueOf(used));
                JSONArray result = new JSONArray();
                result.add(info);
                return ok(result);
            }
            case "modifyUserName":
                if (empty(p.getString("newName"))) {
                    return reply(1, "请输入昵称", null);
                }
                user.put("name", p.getString("newName"));
                save(user);
                return ok("昵称修改成功");
            case "modifyPassword":
                if (!String.valueOf(p.getString("password")).equals(user.getString("password"))) {
                    return reply(1, "原密码错误", null);
                } else if (empty(p.getString("newPassword"))) {
                    return reply(1, "请输入新密码", null);
                }
                user.put("password", p.getString("newPassword"));
                return ok(login(user));
            case "bindEmailOrPhone": {
                JSONObject owner = account(target);
                if (empty(target) || !codeOk(target, p.getString("verifyCode"))) {
                    return reply(1, "验证码错误或已过期", null);
                } else if (owner != null && !owner.getString("account").equals(user.getString("account"))) {
                    return reply(1, "已被其他账号绑定", null);
                }
                codes.remove(target);
                user.put(target.contains("@") ? "mail" : "phone", target);
                save(user);
                return ok(null);
            }
            case "modifyUserAvatar": {
                if (upload == null || upload.length == 0) {
                    return reply(1, "没有收到头像", null);
                }
                String avatar = "avatars/" + user.getString("account") + ".jpg";
                new File(dir, "avatars").mkdirs();
                Files.write(new File(dir, avatar).toPath(), upload);
                user.put("avatar", avatar);
                save(user);
                return ok(host + "/staticA/avatar/" + user.getString("account"));
            }
            default:
                return reply(1, "未知的方法 " + method, null);
        }
    }

    private JSONObject fileMethod(String method, JSONObject p, JSONObject user, byte[] upload, String host) throws IOException {
        String account = user.getString("account");
        File root = root(account);
        switch (method) {
            case "getFileList": {
                File folder = file(root, p.getString("path"));
                if (folder == null || !folder.isDirectory()) {
                    return reply(1, "文件夹不存在", null);
                }
                List<File> list = new ArrayList<>(Arrays.asList(folder.listFiles()));
                String by = p.getString("sortParameter");
                Comparator<File> order = "name".equals(by) ? Comparator.comparing(f -> f.getName().toLowerCase())
                        : "size".equals(by) ? Comparator.comparingLong(File::length) : Comparator.comparingLong(File::lastModified);
                list.sort("asc".equals(p.getString("sortType")) ? order : order.reversed());
                int size = p.getIntValue("pageSize") > 0 ? p.getIntValue("pageSize") : list.size();
                int from = Math.max(p.getIntValue("pageNumber") - 1, 0) * size;
                JSONArray result = new JSONArray();
                for (File f : list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))) {
                    result.add(entry(root, f));
                }
                return ok(result);
            }
            case "createFolder": {
                File parent = file(root, p.getString("folderId"));
                String name = p.getString("folderName");
                if (parent == null || !parent.isDirectory()) {
                    return reply(1, "文件夹不存在", null);
                } else if (empty(name) || name.contains("/") || name.startsWith(".")) {
                    return reply(1, "文件夹名称无效", null);
                } else if (new File(parent, name).exists()) {
                    return reply(1, "已有同名文件或文件夹", null);
                }
                new File(parent, name).mkdir();
                return ok(entry(root, new File(parent, name)));
            }
            case "moveFiles":
            case "copyFiles": {
                boolean move = "moveFiles".equals(method);
                File dest = file(root, p.getString("destDirId"));
                if (dest == null || !dest.isDirectory()) {
                    return reply(1, "目标文件夹不存在", null);
                }
                for (String id : String.valueOf(p.getString("fileIds")).split(",")) {
                    File src = file(root, id);
                    if (src == null || !src.exists() || src.equals(root)) {
                        return reply(1, "文件不存在", null);
                    } else if (new File(dest, src.getName()).exists()) {
                        return reply(1, "目标文件夹已有同名文件", null);
                    } else if ((dest.getPath() + File.separator).startsWith(src.getPath() + File.separator)) {
                        return reply(1, "不能放到它自己里面", null);
                    }
                    if (move) {
                        Files.move(src.toPath(), new File(dest, src.getName()).toPath());
                    } else {
                        copy(src, new File(dest, src.getName()));
                    }
                }
                return reply(0, move ? "移动成功" : "复制成功", null);
            }
            case "deleteFiles":
                for (String id : String.valueOf(p.getString("fileIds")).split(",")) {
                    File f = file(root, id);
                    if (f == null || !f.exists() || f.equals(root)) {
                        return reply(1, "文件不存在", null);
                    }
                    delete(f);
                }
                return ok(null);
            case "uploadFile": {
                File folder = empty(p.getString("fileId")) ? file(root, p.getString("folderId")) : parent(file(root, p.getString("fileId")));
                String name = p.getString("fileName");
                if (upload == null) {
                    return reply(1, "没有收到文件", null);
                } else if (folder == null || !folder.isDirectory()) {
                    return reply(1, "文件夹不存在", null);
                } else if (empty(name) || name.contains("/") || name.startsWith(".")) {
                    return reply(1, "文件名无效", null);
                }
                Files.write(new File(folder, name).toPath(), upload);
                return ok(entry(root, new File(folder, name)));
            }
            case "downloadFile":
            case "getFileInfo": {
                File f = file(root, p.getString("fileId"));
                if (f == null || !f.isFile()) {
                    return reply(1, "文件不存在", null);
                }
                JSONObject result = new JSONObject();
                if ("downloadFile".equals(method)) {
                    result.put("name", f.getName());
                    result.put("path", host + "/staticA/download?account=" + URLEncoder.encode(account, "UTF-8")
                            + "&fileId=" + URLEncoder.encode(id(root, f), "UTF-8"));
                } else {
                    try {
                        result.put("md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath())))));
                    } catch (java.security.NoSuchAlgorithmException e) {
                        throw new IOException(e);
                    }
                }
                return ok(result);
            }
            default:
                return reply(1, "未知的方法 " + method, null);
        }
    }

    // ---- accounts, tokens, codes ----

    /** The account whose name, phone or mail is key; null when there is none. */
    private JSONObject account(String key) throws IOException {
        if (empty(key) || !key.matches("[\\w.@+-]+")) {
            return null;
        }
        File own = new File(dir, "accounts/" + key + ".json");
        if (own.isFile()) {
            return JSON.parseObject(Files.readString(own.toPath()));
        }
        for (JSONObject a : accounts()) {
            if (key.equals(a.getString("phone")) || key.equals(a.getString("mail"))) {
                return a;
            }
        }
        return null;
    }

    private List<JSONObject> accounts() throws IOException {
        List<JSONObject> list = new ArrayList<>();
        File[] all = new File(dir, "accounts").listFiles((d, name) -> name.endsWith(".json"));
        for (File f : all == null ? new File[0] : all) {
            list.add(JSON.parseObject(Files.readString(f.toPath())));
        }
        return list;
    }

    private void save(JSONObject a) throws IOException {
        new File(dir, "accounts").mkdirs();
        Files.writeString(new File(dir, "accounts/" + a.getString("account") + ".json").toPath(), JSON.toJSONString(a, SerializerFeature.PrettyFormat));
    }

    /** The account holding this token while it is good; null for an unknown or expired one. */
    private JSONObject byToken(String token) throws IOException {
        for (JSONObject a : empty(token) ? new ArrayList<JSONObject>() : accounts()) {
            if (token.equals(a.getString("token")) && System.currentTimeMillis() - a.getLongValue("tokenTime") < TOKEN_MILLIS) {
                return a;
            }
        }
        return null;
    }

    /** Issues a new token to the account and saves it; the reply's {id, token}. */
    private JSONObject login(JSONObject a) throws IOException {
        a.put("token", new BigInteger(128, random).toString(16));
        a.put("tokenTime", System.currentTimeMillis());
        save(a);
        JSONObject result = new JSONObject();
        result.put("id", a.getString("account"));
        result.put("token", a.getString("token"));
        return result;
    }

    private boolean codeOk(String target, String code) {
        String[] made = target == null ? null : codes.get(target);
        return made != null && made[0].equals(code) && System.currentTimeMillis() - Long.parseLong(made[1]) < CODE_MILLIS;
    }

    // ---- cloud files ----

    /** The account's cloud root (made when missing); null for an unknown account. */
    private File root(String account) throws IOException {
        JSONObject a = account(account);
        if (a == null) {
            return null;
        }
        File root = new File(dir, "files/" + a.getString("account")).getCanonicalFile();
        root.mkdirs();
        return root;
    }

    /** The file of a fileId or path ("0", "" or "/" is the root); null when it is outside the root. */
    private static File file(File root, String id) throws IOException {
        if (id == null || id.isEmpty() || "0".equals(id)) {
            return root;
        }
        File f = new File(root, id).getCanonicalFile();
        return f.equals(root) || f.getPath().startsWith(root.getPath() + File.separator) ? f : null;
    }

    private static File parent(File f) {
        return f == null ? null : f.getParentFile();
    }

    /** The fileId of a file: its path under the root with a leading "/". */
    private static String id(File root, File f) {
        return "/" + root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
    }

    private static JSONObject entry(File root, File f) {
        String parent = id(root, f.getParentFile());
        JSONObject e = new JSONObject();
        e.put("folder", f.isDirectory());
        e.put("size", f.isDirectory() ? 0 : f.length());
        e.put("name", f.getName());
        e.put("displayPath", parent.equals("/") ? "/" : parent + "/");
        e.put("time", f.lastModified());
        e.put("fileId", id(root, f));
        return e;
    }

    private static void copy(File src, File dest) throws IOException {
        Files.copy(src.toPath(), dest.toPath());
        for (File child : src.isDirectory() ? src.listFiles() : new File[0]) {
            copy(child, new File(dest, child.getName()));
        }
    }

    private static void delete(File f) throws IOException {
        for (File child : f.isDirectory() ? f.listFiles() : new File[0]) {
            delete(child);
        }
        Files.delete(f.toPath());
    }

    // ---- captcha, pages, version check ----

    private void captcha(HttpExchange ex) throws IOException {
        String code = String.format("%04d", random.nextInt(10000));
        String session = new BigInteger(64, random).toString(16);
        synchronized (this) {
            captchas.put(session, code);
        }
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            g.drawString(code.substring(i, i + 1), 10 + i * 22, 28 + random.nextInt(6));
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        console.println("CAPTCHA " + code);
        console.flush();
        ex.getResponseHeaders().add("Set-Cookie", SESSION + "=" + session + "; Path=/");
        send(ex, "image/png", png.toByteArray());
    }

    private static String page(String title) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>\n"
                + "<p>This is the document service stand-in's page, served in place of the " + title.toLowerCase() + ".</p>\n"
                + "<h1>" + title + "</h1>\n<p>The stand-in keeps accounts and files only on the machine it runs on.</p>\n</body></html>\n";
    }

    /** {result:1, msg:{apkmessages:[{conent}], path}} when update/ holds a newer version, else {result:0}. */
    private JSONObject checkVersion(String asked, String host) throws IOException {
        int newest = 0;
        File[] apks = new File(dir, "update").listFiles((d, name) -> name.matches("\\d+\\.apk"));
        for (File f : apks == null ? new File[0] : apks) {
            newest = Math.max(newest, Integer.parseInt(f.getName().replace(".apk", "")));
        }
        JSONObject reply = new JSONObject();
        if (newest <= (asked != null && asked.matches("\\d+") ? Integer.parseInt(asked) : 0)) {
            reply.put("result", 0);
            return reply;
        }
        File notes = new File(dir, "update/" + newest + ".txt");
        JSONArray messages = new JSONArray();
        for (String line : notes.isFile() ? Files.readAllLines(notes.toPath()) : Arrays.asList("新版本 " + newest)) {
            if (!line.trim().isEmpty()) {
                JSONObject m = new JSONObject();
                m.put("conent", line.trim());
                messages.add(m);
            }
        }
        JSONObject msg = new JSONObject();
        msg.put("apkmessages", messages);
        msg.put("path", host + "/staticA/update/" + newest + ".apk");
        reply.put("result", 1);
        reply.put("msg", msg);
        return reply;
    }

    // ---- HTTP helpers ----

    private static JSONObject ok(Object result) {
        return reply(0, "", result);
    }

    private static JSONObject reply(int errorCode, String errorMessage, Object result) {
        JSONObject reply = new JSONObject();
        reply.put("errorCode", errorCode);
        reply.put("errorMessage", errorMessage);
        reply.put("result", result);
        return reply;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** The file with its Content-Length, or 404 when it is not there. */
    private static void sendFile(HttpExchange ex, File f) throws IOException {
        if (f == null || !f.isFile()) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, f.length());
        Files.copy(f.toPath(), ex.getResponseBody());
    }

    private static String cookie(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<String>())) {
            Matcher m = Pattern.compile("(?:^|;\\s*)" + SESSION + "=([^;]+)").matcher(header);
            if (m.find()) {
                return m.group(1);
            }
        }
        return "";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return map;
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(UTF_8);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int head = at + delimiter.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(UTF_8), head);
            int next = headEnd < 0 ? -1 : indexOf(body, delimiter, headEnd);
            if (next < 0) {
                break;
            }
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(new String(body, head, headEnd - head, UTF_8));
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(body, headEnd + 4, next - 2));
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
