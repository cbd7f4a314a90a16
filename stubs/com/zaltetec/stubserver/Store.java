/*
 * In-memory state of the stand-in backend (see StubServer): users and their logins, SMS and
 * e-mail codes, enterprises and their staff, archived files, signatures, templates, contracts,
 * tax protocols and income. Seeded with two enterprises, three staff and some documents.
 */
package com.zaltetec.stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class Store {

    public static class User {
        public int id;
        public String phone;
        public String name = "";
        public String loginPwd;
        public String signPwd;
        public String email = "";
        public String authStatus = "NON_AUTH";
        public boolean needTaxProtocolSign = true;
        public String headImageId = "";
        public String registerTime = now();
        /** Identity-card data: sex, birthday, nation, birthAddress, idCardNo, ... */
        public final Map<String, String> identity = new LinkedHashMap<>();
        /** Enterprise id to role type (CONTRACT_HR_DIRECTOR, CONTRACT_HR_COMMISSIONER, ...). */
        public final Map<Integer, String> roles = new LinkedHashMap<>();
        public String userIdentity = "COMPANY_EMPLOYEE";
        public String workState = "ON_JOB";
        public String faceSignature = "";

        public String idCardNo() {
            return identity.getOrDefault("idCardNo", "");
        }
    }

    public static class Session {
        public int userId;
        public int enterprise;
    }

    public static class Enterprise {
        public int id;
        public String name, orgNo, legalOrgNo, legal, legalIdCardNo, register, registerIdCardNo, registerMobile, registerEmail;
    }

    /** An archived file. A document has pictures of its pages, each an archive of its own. */
    public static class Archive {
        public String id, name, contentType;
        public byte[] bytes;
        public int width, height;
        public final List<String> pages = new ArrayList<>();
    }

    public static class Signature {
        public String imageId, type, imgType;
        public int userId;
        public boolean isDefault;
    }

    public static class Step {
        public int stepId;
        public String stepName, operate;
        public List<Integer> userIds = new ArrayList<>();
        public Map<Integer, String> handled = new LinkedHashMap<>();
    }

    public static class Template {
        public int id, enterprise;
        public String name, type, archiveId, status = "ENABLED";
        public boolean hasExpirationDays;
        /** name, type (DIY_CONTROL or a sign place), operate, referenceField, stepId. */
        public List<Map<String, Object>> controls = new ArrayList<>();
        public List<Step> steps = new ArrayList<>();
    }

    public static class Contract {
        public int id, enterprise, creatorId, templateId;
        public String name, type, archiveId, createTime = now(), expirationDate = "";
        /** AUDIT_ING, SIGN_ING, COMPLETE or CANCEL. */
        public String status;
        public String handleInfo = "";
        public List<Step> steps = new ArrayList<>();
        public int current;
        public List<String> signImages = new ArrayList<>();
    }

    public static class TaxContract {
        public int id, userId;
        public String name, archiveId, merchantName, legalOrgNo, createTime = now(), signTime = "";
        public boolean signed;
    }

    public final StubServer server;
    public final Map<Integer, User> users = new ConcurrentHashMap<>();
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** The last SMS code texted to each phone (the stand-in's SMS gateway also prints it). */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final Map<String, String> mailCodes = new ConcurrentHashMap<>();
    /** verifyPhoneId of a checked forgotten-password code, to the phone it was for. */
    public final Map<String, String> resetIds = new ConcurrentHashMap<>();
    public final Map<Integer, Enterprise> enterprises = new ConcurrentHashMap<>();
    public final Map<String, Archive> archives = new ConcurrentHashMap<>();
    public final List<Signature> signatures = new ArrayList<>();
    public final Map<Integer, Template> templates = new ConcurrentHashMap<>();
    public final Map<Integer, Contract> contracts = new ConcurrentHashMap<>();
    public final Map<Integer, TaxContract> taxContracts = new ConcurrentHashMap<>();
    /** Income records per user: acceptTime, afterAmount, bankCardNo, bankCode, bankCodeName, channel, merchantName. */
    public final Map<Integer, List<Map<String, Object>>> income = new ConcurrentHashMap<>();
    /** Mails sent: to, subject. */
    public final List<String[]> outbox = new ArrayList<>();
    public String latestVersion = "1.4.1";
    public String zcProtocolArchiveId;
    private int nextId = 100;
    private final SecureRandom random = new SecureRandom();

    Store(StubServer server) {
        this.server = server;
        seed();
    }

    public synchronized int nextId() {
        return ++nextId;
    }

    public String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    public String newToken(int userId, int enterprise) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        Session s = new Session();
        s.userId = userId;
        s.enterprise = enterprise;
        sessions.put(token, s);
        return token;
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    public User newUser(String phone) {
        User u = new User();
        u.id = nextId();
        u.phone = phone;
        users.put(u.id, u);
        return u;
    }

    /** Checks and uses up the SMS code last sent to the phone. */
    public void useSmsCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) throw new StubServer.Fail("验证码错误");
        smsCodes.remove(phone);
    }

    public void useMailCode(String mail, String code) {
        if (code.isEmpty() || !code.equals(mailCodes.get(mail))) throw new StubServer.Fail("邮箱验证码错误");
        mailCodes.remove(mail);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ------------------------------------------------------------------ archives

    public Archive archive(String name, String contentType, byte[] bytes) {
        Archive a = new Archive();
        a.id = String.valueOf(nextId());
        a.name = name;
        a.contentType = contentType;
        a.bytes = bytes;
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            if (img != null) {
                a.width = img.getWidth();
                a.height = img.getHeight();
                a.pages.add(a.id);
            }
        } catch (IOException ignored) {
            // not a picture: no pages
        }
        archives.put(a.id, a);
        return a;
    }

    /**
     * A document of pages drawn as plain pictures (A4 proportions, one tint per document): a PDF
     * of those pages, and each page a picture of its own.
     */
    public Archive document(String name, int pageCount, int rgb) {
        Archive doc = archive(name, "application/pdf", pdf(pageCount, 595, 842, rgb));
        for (int i = 0; i < pageCount; i++) {
            doc.pages.add(archive(name + "-" + (i + 1) + ".png", "image/png", png(595, 842, rgb)).id);
        }
        return doc;
    }

    /** The install package of the latest version: an archive made once a version, the first with the store. */
    public synchronized Archive installPackage() {
        String name = "olading-v" + latestVersion + ".apk";
        for (Archive a : archives.values()) if (a.name.equals(name)) return a;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nVersion-Name: " + latestVersion + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return archive(name, "application/vnd.android.package-archive", out.toByteArray());
    }

    /** A PDF of w x h points a page, each page the picture png() draws, in one shared image. */
    static byte[] pdf(int pageCount, int w, int h, int rgb) {
        BufferedImage img = draw(w, h, rgb);
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(packed)) {
            for (int p : img.getRGB(0, 0, w, h, null, 0, w)) {
                z.write(p >> 16);
                z.write(p >> 8);
                z.write(p);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        int image = 3 + pageCount;
        StringBuilder kids = new StringBuilder();
        List<byte[]> objects = new ArrayList<>();
        objects.add(ascii("<< /Type /Catalog /Pages 2 0 R >>"));
        objects.add(null);
        for (int i = 0; i < pageCount; i++) {
            kids.append(3 + i).append(" 0 R ");
            objects.add(ascii("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im1 "
                    + image + " 0 R >> >> /Contents " + (image + 1) + " 0 R >>"));
        }
        objects.set(1, ascii("<< /Type /Pages /Kids [" + kids + "] /Count " + pageCount + " >>"));
        objects.add(stream("/Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode", packed.toByteArray()));
        objects.add(stream("", ascii("q " + w + " 0 0 " + h + " 0 0 cm /Im1 Do Q")));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(ascii("%PDF-1.4\n"));
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            out.writeBytes(ascii((i + 1) + " 0 obj\n"));
            out.writeBytes(objects.get(i));
            out.writeBytes(ascii("\nendobj\n"));
        }
        int start = out.size();
        out.writeBytes(ascii(xref + "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n"));
        return out.toByteArray();
    }

    private static byte[] stream(String dict, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(ascii("<< " + dict + " /Length " + data.length + " >>\nstream\n"));
        out.writeBytes(data);
        out.writeBytes(ascii("\nendstream"));
        return out.toByteArray();
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    private static final Map<String, byte[]> PNGS = new ConcurrentHashMap<>();

    public static byte[] png(int w, int h, int rgb) {
        return PNGS.computeIfAbsent(w + "x" + h + "/" + rgb, k -> drawPng(w, h, rgb));
    }

    private static BufferedImage draw(int w, int h, int rgb) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) img.setRGB(x, y, (y % 40 == 0 && x > 40 && x < w - 40) ? 0xCCCCCC : rgb);
        }
        return img;
    }

    private static byte[] drawPng(int w, int h, int rgb) {
        BufferedImage img = draw(w, h, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public String fileUrl(String archiveId) {
        return server.baseUrl() + "open/archive/file/" + archiveId;
    }

    public List<String> pageUrls(String archiveId) {
        List<String> urls = new ArrayList<>();
        Archive a = archives.get(archiveId);
        if (a != null) for (String page : a.pages) urls.add(fileUrl(page));
        return urls;
    }

    // ------------------------------------------------------------------ seed

    private void seed() {
        Enterprise e1 = enterprise(1, "示例科技有限公司", "91310000MA1FL00011", "LO-0001", "赵一", "310101198001010011");
        Enterprise e2 = enterprise(2, "示例商务有限公司", "91310000MA1FL00022", "LO-0002", "钱二", "310101198202020022");

        User zhang = staff("13800000001", "张三", "310101199001010013", e1.id, "CONTRACT_HR_DIRECTOR");
        zhang.roles.put(e2.id, "CONTRACT_EMPLOYEE");
        staff("13800000002", "李四", "310101199202020024", e1.id, "CONTRACT_EMPLOYEE");
        staff("13800000003", "王五", "310101199303030035", e1.id, "CONTRACT_HR_COMMISSIONER");

        zcProtocolArchiveId = document("智存平台服务协议", 2, 0xFFFFFF).id;
        installPackage();

        Template labour = template(1, e1.id, "劳动合同", "CONTRACT_PROTOCOL", true, 3);
        step(labour.steps, 1, "人事审核", "AUDIT");
        step(labour.steps, 2, "员工签署", "SIGN");
        step(labour.steps, 3, "企业盖章", "SEAL");
        step(labour.steps, 4, "抄送", "CARBON_COPY");
        control(labour, "岗位", "DIY_CONTROL", "", "", 0);
        control(labour, "月薪", "DIY_CONTROL", "", "", 0);
        control(labour, "员工姓名", "REFERENCE_CONTROL", "SIGN", "name", 2);
        control(labour, "员工签名", "SIGN_CONTROL", "SIGN", "", 2);
        control(labour, "企业印章", "SIGN_CONTROL", "SEAL", "", 3);
        Template prove = template(2, e1.id, "在职证明", "PROVE", false, 1);
        step(prove.steps, 1, "企业盖章", "SEAL");
        control(prove, "证明事由", "DIY_CONTROL", "", "", 0);
        control(prove, "企业印章", "SIGN_CONTROL", "SEAL", "", 1);

        tax(zhang, "灵活用工税务协议", e1, false);
        tax(zhang, "个税代扣代缴协议", e2, true);
        List<Map<String, Object>> records = new ArrayList<>();
        records.add(StubServer.map("acceptTime", "2026-10-15 10:00:00", "afterAmount", 3200.50, "bankCardNo", "6222020000001234",
                "bankCode", "ICBC", "bankCodeName", "工商银行", "channel", "BANK", "merchantName", e1.name));
        records.add(StubServer.map("acceptTime", "2026-11-15 10:00:00", "afterAmount", 2980.00, "bankCardNo", "6222020000001234",
                "bankCode", "ICBC", "bankCodeName", "工商银行", "channel", "BANK", "merchantName", e1.name));
        records.add(StubServer.map("acceptTime", "2026-11-20 16:30:00", "afterAmount", 450.25, "bankCardNo", "6222020000001234",
                "bankCode", "ICBC", "bankCodeName", "工商银行", "channel", "BANK", "merchantName", e2.name));
        income.put(zhang.id, records);
    }

    private Enterprise enterprise(int id, String name, String orgNo, String legalOrgNo, String legal, String legalId) {
        Enterprise e = new Enterprise();
        e.id = id;
        e.name = name;
        e.orgNo = orgNo;
        e.legalOrgNo = legalOrgNo;
        e.legal = legal;
        e.legalIdCardNo = legalId;
        e.register = legal;
        e.registerIdCardNo = legalId;
        e.registerMobile = "13900000000";
        e.registerEmail = "admin@example.com";
        enterprises.put(id, e);
        return e;
    }

    private User staff(String phone, String name, String idCardNo, int enterprise, String role) {
        User u = newUser(phone);
        u.name = name;
        u.identity.put("name", name);
        u.identity.put("idCardNo", idCardNo);
        u.authStatus = "AUTHED";
        u.needTaxProtocolSign = false;
        u.roles.put(enterprise, role);
        return u;
    }

    private Template template(int id, int enterprise, String name, String type, boolean expires, int pages) {
        Template t = new Template();
        t.id = id;
        t.enterprise = enterprise;
        t.name = name;
        t.type = type;
        t.hasExpirationDays = expires;
        t.archiveId = document(name, pages, 0xFFFDF5).id;
        templates.put(id, t);
        return t;
    }

    private static void step(List<Step> steps, int id, String name, String operate) {
        Step s = new Step();
        s.stepId = id;
        s.stepName = name;
        s.operate = operate;
        steps.add(s);
    }

    private static void control(Template t, String name, String type, String operate, String referenceField, int stepId) {
        t.controls.add(StubServer.map("name", name, "type", type, "operate", operate,
                "referenceField", referenceField, "stepId", stepId));
    }

    private void tax(User u, String name, Enterprise e, boolean signed) {
        TaxContract t = new TaxContract();
        t.id = nextId();
        t.userId = u.id;
        t.name = name;
        t.merchantName = e.name;
        t.legalOrgNo = e.legalOrgNo;
        t.archiveId = document(name, 2, 0xF5FAFF).id;
        t.signed = signed;
        if (signed) t.signTime = now();
        taxContracts.put(t.id, t);
    }
}
