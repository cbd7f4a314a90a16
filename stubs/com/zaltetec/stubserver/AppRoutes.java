/*
 * The app's routes on the stand-in backend (see StubServer): one line per path of
 * com.zaltetec.olading.net.ApiService, with the rules the app relies on (codes checked, tokens,
 * passwords, who may act on a contract and in which order).
 */
package com.zaltetec.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zaltetec.stubserver.StubServer.Call;
import com.zaltetec.stubserver.StubServer.Fail;
import com.zaltetec.stubserver.Store.Archive;
import com.zaltetec.stubserver.Store.Contract;
import com.zaltetec.stubserver.Store.Enterprise;
import com.zaltetec.stubserver.Store.Signature;
import com.zaltetec.stubserver.Store.Step;
import com.zaltetec.stubserver.Store.TaxContract;
import com.zaltetec.stubserver.Store.Template;
import com.zaltetec.stubserver.Store.User;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.zaltetec.stubserver.StubServer.map;

public class AppRoutes implements StubServer.Routes {
    private static final String PHONE = "1[3-9]\\d{9}";
    private static final String MAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";
    private Store s;

    @Override
    public void register(StubServer server) {
        s = server.store;
        // ---- login and tokens
        server.route("POST", "api/open/util/verify-code/sms", true, this::sendSms);
        // Checks the code without using it up: the settings screens verify the phone first and then
        // send the same code again (ResetSignPwdActivity's BY_PHONE_CODE reset).
        server.route("POST", "api/open/util/verify-code/verify", true, c -> {
            String code = c.str("verifyPhoneCode");
            if (code.isEmpty() || !code.equals(s.smsCodes.get(c.str("cellPhone")))) throw new Fail("验证码错误");
            return null;
        });
        server.route("POST", "open/authentication/oladingPersonAuthenticate", true, this::login);
        server.route("POST", "open/authentication/refresh", true, c -> {
            Store.Session old = s.sessions.remove(c.str("token"));
            if (old == null) throw new Fail(900, "登录已失效，请重新登录");
            return s.newToken(old.userId, old.enterprise);
        });
        server.route("POST", "open/authentication/resetPasswordAuthenticate", true, c -> {
            if (s.userByPhone(c.str("cellPhone")) == null) throw new Fail("该手机号未注册");
            s.useSmsCode(c.str("cellPhone"), c.str("verifyPhoneCode"));
            String id = s.digits(12);
            s.resetIds.put(id, c.str("cellPhone") + "/" + c.str("verifyPhoneCode"));
            return map("verifyPhoneId", id);
        });
        server.route("PUT", "open/authentication/resetPassword", true, c -> {
            String key = c.str("cellPhone") + "/" + c.str("verifyPhoneCode");
            if (!key.equals(s.resetIds.remove(c.str("verifyPhoneId")))) throw new Fail("验证已失效，请重新获取验证码");
            s.userByPhone(c.str("cellPhone")).loginPwd = password(c.str("password"));
            return null;
        });
        // ---- profile, passwords, phone, e-mail
        server.route("GET", "api/authenticated/profile", false, c -> userBean(c));
        server.route("POST", "api/authenticated/profile/login-password/create", false, c -> {
            User u = c.user();
            if (u.loginPwd != null) throw new Fail("登录密码已设置");
            u.loginPwd = password(c.str("password"));
            return null;
        });
        server.route("PUT", "api/authenticated/profile/login-password/modify", false, c -> {
            User u = c.user();
            if (u.loginPwd == null || !u.loginPwd.equals(c.str("oldPassword"))) throw new Fail("原密码错误");
            u.loginPwd = password(c.str("newPassword"));
            return null;
        });
        server.route("POST", "api/authenticated/profile/sign-password/create", false, c -> {
            User u = c.user();
            if (u.signPwd != null) throw new Fail("签署密码已设置");
            u.signPwd = signPassword(c.str("password"));
            return null;
        });
        server.route("PUT", "api/authenticated/profile/sign-password/modify", false, c -> {
            User u = c.user();
            if ("BY_PHONE_CODE".equals(c.str("authType"))) {
                s.useSmsCode(u.phone, c.str("verifyPhoneCode"));
            } else if (u.signPwd == null || !u.signPwd.equals(c.str("oldPassword"))) {
                throw new Fail("原签署密码错误");
            }
            u.signPwd = signPassword(c.str("newPassword"));
            return null;
        });
        server.route("POST", "api/authenticated/profile/sign-password/verify", false, c -> {
            checkSignPassword(c.user(), c.str("signPassword"));
            return "";
        });
        server.route("POST", "api/authenticated/profile/reset-phone", false, c -> {
            String phone = c.str("cellPhone");
            if (s.userByPhone(phone) != null) throw new Fail("该手机号已被使用");
            s.useSmsCode(phone, c.str("verifyPhoneCode"));
            c.user().phone = phone;
            return null;
        });
        server.route("POST", "api/authenticated/user/verify-code/mail", false, c -> {
            String mail = c.str("mail");
            if (!mail.matches(MAIL)) throw new Fail("请输入正确的邮箱");
            if ("reset".equals(c.str("type")) && !mail.equals(c.user().email)) throw new Fail("邮箱与绑定邮箱不一致");
            String code = s.digits(6);
            s.mailCodes.put(mail, code);
            mail(mail, "验证码 " + code);
            return null;
        });
        server.route("POST", "api/authenticated/user/verifyMail", false, c -> {
            s.useMailCode(c.str("mail"), c.str("verifyCode"));
            return c.str("mail");
        });
        server.route("POST", "api/authenticated/user/bindMail", false, c -> {
            s.useMailCode(c.str("mail"), c.str("verifyCode"));
            c.user().email = c.str("mail");
            return null;
        });
        server.route("POST", "api/authenticated/profile/upload/headSculpture", false, c -> {
            c.user().headImageId = picture(c.str("imageId")).id;
            return null;
        });
        // ---- real-name check
        server.route("POST", "api/auth/ocr", false, this::ocr);
        server.route("PUT", "api/authenticated/profile/personal/identity", false, c -> {
            if (c.str("name").isEmpty() || !c.str("idCardNo").matches("\\d{17}[\\dXx]")) throw new Fail("请填写正确的姓名和身份证号");
            User u = c.user();
            for (String k : new String[]{"birthAddress", "birthday", "idCardNo", "idcardSigningOrgans",
                    "idcardValidityPeriod", "name", "nation", "sex"}) {
                u.identity.put(k, c.str(k));
            }
            return null;
        });
        server.route("POST", "api/open/util/getSignature", true, c -> {
            User u = c.user();
            u.faceSignature = s.digits(8) + Long.toHexString(System.nanoTime());
            return u.faceSignature;
        });
        server.route("POST", "api/auth/faceImage", false, c -> {
            // Passes when a photo came and the identity is the one the user gave.
            User u = c.user();
            boolean photo = decode(c.str("photoStr")).length > 0;
            boolean same = c.str("idcardNo").equals(u.idCardNo()) && c.str("name").equals(u.identity.get("name"));
            if (photo && same) {
                u.authStatus = "AUTHED";
                u.name = c.str("name");
            }
            return map("passed", photo && same, "similarity", photo && same ? 92.5 : 0.0);
        });
        server.route("PATCH", "authenticated/profile/updatePersonIdentity", false, c -> {
            User u = c.user();
            c.params.forEach((k, v) -> {
                if (!u.identity.containsKey(k) && !"name".equals(k)) throw new Fail("未知字段：" + k);
                u.identity.put(k, v);
            });
            if (c.params.containsKey("name")) u.name = c.params.get("name");
            return "";
        });
        server.route("GET", "api/authenticated/profile/get/user/authinfo", false, c -> c.user().identity);
        server.route("GET", "api/authenticated/user/userInfo", false, c -> {
            User u = c.user();
            Enterprise e = s.enterprises.get(c.session().enterprise);
            return map("name", u.name, "cellPhone", u.phone, "email", u.email,
                    "roleTypeName", roleName(role(c)), "idCardNo", u.idCardNo(),
                    "userIdentityName", "COMPANY_EMPLOYEE".equals(u.userIdentity) ? "内部员工" : "外部业务往来者",
                    "items", list(map("key", "所属企业", "value", e == null ? "" : e.name),
                            map("key", "注册时间", "value", u.registerTime)));
        });
        // ---- enterprises
        server.route("GET", "authenticated/profile/get/enterprise/authinfo", false, c -> {
            Enterprise e = s.enterprises.get(c.session().enterprise);
            if (e == null) throw new Fail("未加入企业");
            return map("name", e.name, "orgNo", e.orgNo, "legal", e.legal, "legalIdCardNo", e.legalIdCardNo,
                    "register", e.register, "registerIdCardNo", e.registerIdCardNo,
                    "registerContactsMobile", e.registerMobile, "registerContactsEmail", e.registerEmail);
        });
        server.route("POST", "api/authenticated/profile/belong/enterprises", false, c -> belongInfos(c.user(), c.session().enterprise));
        server.route("PUT", "api/authenticated/enterprise/change", false, c -> {
            int id = c.num("belongEnterprise", 0);
            if (!c.user().roles.containsKey(id)) throw new Fail("您不属于该企业");
            String token = s.newToken(c.user().id, id);
            s.sessions.remove(c.token);
            return token;
        });
        // ---- files
        server.route("POST", "open/archive/upload", true, c -> {
            if (c.fileBytes == null || c.fileBytes.length == 0) throw new Fail("请选择文件");
            return s.archive(c.fileName, "application/octet-stream", c.fileBytes).id;
        });
        server.route("GET", "open/archive/picture/{id}", true, c -> s.fileUrl(archive(c.str("id")).id));
        server.route("GET", "open/archive/file/{id}", true, c -> {
            Archive a = s.archives.get(c.str("id"));
            if (a == null) return new StubServer.Raw(404, "text/plain;charset=UTF-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
            return new StubServer.Raw(a.width > 0 ? "image/png" : a.contentType, a.bytes);
        });
        server.route("GET", "api/open/archive/{archiveId}", true, c -> {
            Archive a = archive(c.str("archiveId"));
            List<Object> pages = new ArrayList<>();
            for (int i = 0; i < a.pages.size(); i++) {
                Archive p = s.archives.get(a.pages.get(i));
                pages.add(map("index", i + 1, "url", s.fileUrl(p.id), "width", p.width, "height", p.height));
            }
            return map("name", a.name, "pageInfos", pages);
        });
        // ---- signatures
        server.route("POST", "api/authenticated/profile/signature/create", false, c -> {
            Signature sig = new Signature();
            sig.imageId = picture(c.str("imageId")).id;
            sig.type = c.str("signatureType").isEmpty() ? "SIGN_IMG" : c.str("signatureType");
            sig.imgType = "HANDWRITING";
            sig.userId = c.user().id;
            synchronized (s.signatures) {
                boolean first = signatures(sig.userId, sig.type).isEmpty();
                s.signatures.add(sig);
                if (first || c.bool("defaultImage")) makeDefault(sig);
            }
            return sig.imageId;
        });
        server.route("GET", "api/authenticated/profile/signature/query", false, c -> {
            String type = c.str("signatureType");
            return signatures(c.user().id, "ALL".equals(type) ? "" : type).stream().map(this::signBean).collect(Collectors.toList());
        });
        server.route("DELETE", "api/authenticated/profile/signature/{imageId}", false, c -> {
            Signature sig = ownSignature(c);
            synchronized (s.signatures) {
                s.signatures.remove(sig);
                List<Signature> rest = signatures(sig.userId, sig.type);
                if (sig.isDefault && !rest.isEmpty()) makeDefault(rest.get(0));
            }
            return "";
        });
        server.route("PUT", "api/authenticated/profile/signature/set-default", false, c -> {
            synchronized (s.signatures) {
                makeDefault(ownSignature(c));
            }
            return null;
        });
        // ---- personnel
        server.route("POST", "api/authenticated/user/list", false, c -> {
            int ent = c.session().enterprise;
            List<String> roles = c.list("roleTypes");
            List<String> fields = c.list("referenceFields");
            List<Object> people = s.users.values().stream()
                    .filter(u -> u.roles.containsKey(ent) && (roles.isEmpty() || roles.contains(u.roles.get(ent))))
                    .filter(u -> u.name.contains(c.str("keyWord")) || u.phone.contains(c.str("keyWord")))
                    .sorted(Comparator.comparingInt(u -> u.id))
                    .<Object>map(u -> map("id", u.id, "name", u.name, "cellPhone", u.phone, "roleType", u.roles.get(ent),
                            "workState", u.workState, "referenceValue", referenceValues(u, fields)))
                    .collect(Collectors.toList());
            return page(people, c);
        });
        server.route("POST", "api/authenticated/user/create", false, c -> {
            int ent = c.session().enterprise;
            String role = role(c);
            if (!"CONTRACT_HR_DIRECTOR".equals(role) && !"CONTRACT_HR_COMMISSIONER".equals(role)) throw new Fail("无权限添加人员");
            if (c.str("name").isEmpty()) throw new Fail("请输入姓名");
            if (!c.str("cellPhone").matches(PHONE)) throw new Fail("请输入正确的手机号");
            User u = s.userByPhone(c.str("cellPhone"));
            if (u != null && u.roles.containsKey(ent)) throw new Fail("该人员已存在");
            if (u == null) {
                u = s.newUser(c.str("cellPhone"));
                u.name = c.str("name");
                u.identity.put("name", u.name);
                if (!c.str("idCardNo").isEmpty()) u.identity.put("idCardNo", c.str("idCardNo"));
            }
            u.roles.put(ent, c.str("roleType").isEmpty() ? "CONTRACT_EMPLOYEE" : c.str("roleType"));
            if (!c.str("userIdentity").isEmpty()) u.userIdentity = c.str("userIdentity");
            return u.id;
        });
        // ---- templates and contracts
        server.route("POST", "authenticated/template/query", false, c -> {
            int ent = c.session().enterprise;
            String type = c.str("templateType");
            String status = c.str("templateStatus");
            List<Object> rows = s.templates.values().stream()
                    .filter(t -> t.enterprise == ent && (type.isEmpty() || t.type.equals(type))
                            && (status.isEmpty() || t.status.equals(status)) && t.name.contains(c.str("keyWord")))
                    .sorted(Comparator.comparingInt(t -> t.id))
                    .<Object>map(t -> map("id", t.id, "templateName", t.name, "templateType", t.type))
                    .collect(Collectors.toList());
            return page(rows, c);
        });
        server.route("GET", "api/template/{id}", false, c -> templateBean(template(c, c.num("id", 0))));
        server.route("POST", "api/contract/make", false, this::makeContract);
        server.route("POST", "api/contract/list", false, c -> {
            User u = c.user();
            String wanted = c.str("contractModelStatus");
            List<Object> rows = visibleContracts(c).stream()
                    .filter(k -> wanted.isEmpty() || statusMatches(statusFor(k, u.id), wanted))
                    .filter(k -> k.name.contains(c.str("keyWord")))
                    .<Object>map(k -> contractRow(k, u.id)).collect(Collectors.toList());
            return page(rows, c);
        });
        server.route("POST", "authenticated/contract/report", false, c -> {
            User u = c.user();
            List<Contract> all = visibleContracts(c);
            long waitSign = all.stream().filter(k -> statusFor(k, u.id).equals("WAIT_SIGN")).count();
            long waitAudit = all.stream().filter(k -> statusFor(k, u.id).equals("WAIT_AUDIT")).count();
            long complete = all.stream().filter(k -> k.status.equals("COMPLETE")).count();
            long other = all.stream().filter(k -> statusFor(k, u.id).endsWith("_ING")).count();
            return map("dataReports", map("completeCounts", complete, "waitAuditCounts", waitAudit,
                            "waitSignCounts", waitSign, "waitOtherCounts", other),
                    "models", all.stream().limit(5).map(k -> contractRow(k, u.id)).collect(Collectors.toList()));
        });
        server.route("POST", "api/olading/contract/query", false, c -> contractDetail(c, contract(c, c.num("contractId", 0))));
        server.route("POST", "authenticated/contract/sign/{contractId}", false, this::signContract);
        server.route("GET", "api/olading/report", false, c -> {
            User u = c.user();
            List<Object> rows = new ArrayList<>();
            for (Contract k : visibleContracts(c)) {
                String st = statusFor(k, u.id);
                if (st.startsWith("WAIT_")) {
                    rows.add(map("contractId", k.id, "contractName", k.name, "contractStatus", st,
                            "createTime", k.createTime, "createUserName", s.users.get(k.creatorId).name, "fileType", "CONTRACT_FILE"));
                }
            }
            for (TaxContract t : taxContracts(u)) {
                if (!t.signed) rows.add(map("contractId", t.id, "contractName", t.name, "contractStatus", "WAIT_SIGN",
                        "createTime", t.createTime, "createUserName", t.merchantName, "fileType", "PROTOCOL_FILE"));
            }
            return rows;
        });
        server.route("POST", "api/authenticated/user/sendContractMail", false, c -> {
            if (!c.str("mailTo").matches(MAIL)) throw new Fail("请输入正确的邮箱");
            String name = "PROTOCOL_FILE".equals(c.str("fileType"))
                    ? taxContract(c).name : contract(c, c.num("contractId", 0)).name;
            mail(c.str("mailTo"), "文件：" + name);
            return null;
        });
        // ---- tax, file manager, income, protocol
        server.route("POST", "api/olading/file-manage/list", false, c -> {
            User u = c.user();
            String org = c.str("legalOrgNo");
            List<Object> rows = new ArrayList<>();
            for (TaxContract t : taxContracts(u)) {
                if (org.isEmpty() || org.equals(t.legalOrgNo)) {
                    rows.add(map("archiveId", t.archiveId, "contractId", t.id, "contractName", t.name,
                            "contractStatus", t.signed ? "COMPLETE" : "WAIT_SIGN", "contractModelStatus", t.signed ? "COMPLETE" : "WAIT_SIGN", "createTime", t.createTime,
                            "createUser", t.merchantName, "fileType", "PROTOCOL_FILE", "hasSign", t.signed,
                            "legalOrgNo", t.legalOrgNo, "merchantName", t.merchantName, "signTime", t.signTime));
                }
            }
            for (Contract k : s.contracts.values()) {
                Enterprise e = s.enterprises.get(k.enterprise);
                if (k.status.equals("COMPLETE") && involved(k, u.id) && (org.isEmpty() || org.equals(e.legalOrgNo))) {
                    rows.add(map("archiveId", k.archiveId, "contractId", k.id, "tieqyContractId", k.id, "contractName", k.name,
                            "contractStatus", k.status, "createTime", k.createTime, "createUser", s.users.get(k.creatorId).name,
                            "fileType", "CONTRACT_FILE", "hasSign", true, "legalOrgNo", e.legalOrgNo, "merchantName", e.name));
                }
            }
            return page(rows, c);
        });
        server.route("POST", "api/olading/whtax2/taxOrderByPersonQuery", false, c -> {
            List<Map<String, Object>> rows = s.income.getOrDefault(c.user().id, new ArrayList<>()).stream()
                    // the app names the month by its first day (yyyy-MM-01)
                    .filter(r -> String.valueOf(r.get("acceptTime")).startsWith(c.str("acceptTime").replaceFirst("^(\\d{4}-\\d{2})-01$", "$1")))
                    .collect(Collectors.toList());
            BigDecimal sum = BigDecimal.ZERO;
            for (Map<String, Object> r : rows) sum = sum.add(BigDecimal.valueOf((Double) r.get("afterAmount")));
            return map("incomeSum", sum, "list", rows);
        });
        server.route("POST", "api/olading/protocol/query", false, c -> {
            TaxContract t = taxContract(c);
            List<Object> pages = new ArrayList<>();
            Archive doc = archive(t.archiveId);
            for (int i = 0; i < doc.pages.size(); i++) {
                Archive p = s.archives.get(doc.pages.get(i));
                pages.add(map("height", p.height, "index", i + 1, "url", s.fileUrl(p.id), "width", p.width));
            }
            return map("name", t.name, "url", s.fileUrl(t.archiveId), "pageInfos", pages);
        });
        server.route("POST", "api/olading/protocol/sign", false, c -> {
            TaxContract t = taxContract(c);
            if (t.signed) throw new Fail("协议已签署");
            s.useSmsCode(c.user().phone, c.str("verifyCode"));
            t.signed = true;
            t.signTime = Store.now();
            return null;
        });
        server.route("POST", "api/contract/protocol", false, c -> {
            if (!"ZC_PROTOCOL".equals(c.str("protocolType"))) throw new Fail("未知协议");
            c.user().needTaxProtocolSign = false;
            return null;
        });
        server.route("POST", "api/open/util/inspectVersion", true, c -> {
            boolean older = compareVersions(c.str("version"), s.latestVersion) < 0;
            return map("lastVersion", s.latestVersion, "needUpdate", older,
                    "message", older ? "发现新版本" : "已是最新版本", "updateContent", older ? "问题修复与体验优化" : "",
                    "installPackage", older ? s.fileUrl(s.installPackage().id) : "", "updateType", "UN_FORCE");
        });
    }

    // ------------------------------------------------------------------ login

    private Object sendSms(Call c) {
        String phone = c.str("cellPhone");
        if (!phone.matches(PHONE)) throw new Fail("请输入正确的手机号码");
        String code = s.digits(6);
        s.smsCodes.put(phone, code);
        System.out.println("[stand-in SMS] " + phone + ": " + code);
        return "";
    }

    private Object login(Call c) {
        String phone = c.str("cellPhone");
        User u = s.userByPhone(phone);
        if ("BY_PASSWORD".equals(c.str("loginType"))) {
            if (u == null || u.loginPwd == null || !u.loginPwd.equals(c.str("password"))) throw new Fail("手机号或密码错误");
        } else {
            s.useSmsCode(phone, c.str("verifyPhoneCode"));
            if (u == null) u = s.newUser(phone);
        }
        int ent = u.roles.isEmpty() ? 0 : u.roles.keySet().iterator().next();
        return map("token", s.newToken(u.id, ent));
    }

    private static String password(String pwd) {
        if (pwd.length() < 6 || pwd.length() > 20) throw new Fail("密码为6-20位");
        return pwd;
    }

    private static String signPassword(String pwd) {
        if (!pwd.matches("\\d{6}")) throw new Fail("签署密码为6位数字");
        return pwd;
    }

    private static void checkSignPassword(User u, String pwd) {
        if (u.signPwd == null) throw new Fail("请先设置签署密码");
        if (!u.signPwd.equals(pwd)) throw new Fail("签署密码错误");
    }

    private void mail(String to, String subject) {
        synchronized (s.outbox) {
            s.outbox.add(new String[]{to, subject});
        }
        System.out.println("[stand-in mail] " + to + ": " + subject);
    }

    private Map<String, Object> userBean(Call c) {
        User u = c.user();
        int ent = c.session().enterprise;
        Signature sign = signatures(u.id, "SIGN_IMG").stream().filter(x -> x.isDefault).findFirst().orElse(null);
        return map("bindEmail", u.email, "cellPhone", u.phone, "id", u.id, "idCardNo", u.idCardNo(), "name", u.name,
                "needResetPassword", false, "registerTime", u.registerTime, "roleType", role(c),
                "taxProtocolArchiveId", s.zcProtocolArchiveId, "userAuthDesc", "NON_AUTH".equals(u.authStatus) ? "未认证" : "已认证",
                "userAuthStatus", u.authStatus, "userIdentity", u.userIdentity, "userType", "NATURAL_PERSON",
                "belongEnterprise", ent == 0 ? "" : String.valueOf(ent),
                "userBehavior", map("bindEmail", !u.email.isEmpty(), "bindMerchant", !u.roles.isEmpty(),
                        "hasContractBiz", !u.roles.isEmpty(), "hasTaxBiz", !taxContracts(u).isEmpty(),
                        "loginPassword", u.loginPwd != null, "needResetPassword", false,
                        "needTaxProtocolSign", u.needTaxProtocolSign, "signPassword", u.signPwd != null),
                "belongEnterpriseInfos", belongInfos(u, ent), "headImageId", u.headImageId,
                "headImageAddress", u.headImageId.isEmpty() ? "" : s.fileUrl(u.headImageId),
                "userSignId", sign == null ? "" : sign.imageId, "exists", true);
    }

    private List<Object> belongInfos(User u, int current) {
        List<Object> out = new ArrayList<>();
        u.roles.forEach((id, role) -> {
            Enterprise e = s.enterprises.get(id);
            out.add(map("belongEnterprise", id, "legalOrgNo", e.legalOrgNo, "name", e.name, "roleType", role,
                    "roleTypeName", roleName(role), "selected", id == current));
        });
        return out;
    }

    private String role(Call c) {
        return c.user().roles.getOrDefault(c.session().enterprise, "");
    }

    private static String roleName(String role) {
        switch (role) {
            case "CONTRACT_HR_DIRECTOR":
                return "人事主管";
            case "CONTRACT_HR_COMMISSIONER":
                return "人事专员";
            case "CONTRACT_EMPLOYEE":
                return "员工";
            case "CONTRACT_MANAGER":
                return "公章管理员";
            default:
                return "";
        }
    }

    // ------------------------------------------------------------------ recognition stand-ins

    private static byte[] decode(String base64) {
        try {
            return Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    /**
     * Reads an identity card from the two pictures. The stand-in recognises no print: a side whose
     * bytes are text lines "key=value" (name, idcardNo, sex, nation, birth, address; authority,
     * validDate) gives those values, any other picture gives empty fields to be typed in.
     */
    private Object ocr(Call c) {
        JsonObject front = c.json.has("front") ? c.json.getAsJsonObject("front") : new JsonObject();
        JsonObject behind = c.json.has("behind") ? c.json.getAsJsonObject("behind") : new JsonObject();
        byte[] f = decode(text(front.get("idcard")));
        byte[] b = decode(text(behind.get("idcard")));
        if (f.length == 0) throw new Fail("身份证人像面无法识别");
        if (b.length == 0) throw new Fail("身份证国徽面无法识别");
        Map<String, Object> out = map("code", "0", "status", "OK", "description", "");
        for (String side : new String[]{new String(f, StandardCharsets.UTF_8), new String(b, StandardCharsets.UTF_8)}) {
            for (String line : side.split("\\r?\\n")) {
                int eq = line.indexOf('=');
                if (eq > 0 && line.substring(0, eq).matches("\\w+")) out.put(line.substring(0, eq), line.substring(eq + 1).trim());
            }
        }
        for (String k : new String[]{"name", "idcardNo", "sex", "nation", "birth", "address", "authority", "validDate"}) {
            out.putIfAbsent(k, "");
        }
        return out;
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ------------------------------------------------------------------ files and signatures

    private Archive archive(String id) {
        Archive a = s.archives.get(id);
        if (a == null) throw new Fail("文件不存在");
        return a;
    }

    private Archive picture(String id) {
        Archive a = archive(id);
        if (a.width == 0) throw new Fail("请上传图片");
        return a;
    }

    private List<Signature> signatures(int userId, String type) {
        synchronized (s.signatures) {
            return s.signatures.stream().filter(x -> x.userId == userId && (type.isEmpty() || x.type.equals(type)))
                    .collect(Collectors.toList());
        }
    }

    private Signature ownSignature(Call c) {
        String id = c.str("imageId");
        return signatures(c.user().id, "").stream().filter(x -> x.imageId.equals(id)).findFirst()
                .orElseThrow(() -> new Fail("签名不存在"));
    }

    private void makeDefault(Signature sig) {
        for (Signature other : signatures(sig.userId, sig.type)) other.isDefault = false;
        sig.isDefault = true;
    }

    private Map<String, Object> signBean(Signature sig) {
        Archive a = s.archives.get(sig.imageId);
        return map("imageAddr", s.fileUrl(sig.imageId), "imageId", sig.imageId, "isdefaultImg", sig.isDefault,
                "height", a.height, "width", a.width, "signImgType", sig.imgType);
    }

    // ------------------------------------------------------------------ lists

    /** One page (currPage from 1) of rows: data, total, totalPage, pageSize. */
    private static Map<String, Object> page(List<Object> rows, Call c) {
        int size = Math.max(1, c.num("pageSize", 20));
        int page = Math.max(1, c.num("currPage", 1));
        int from = Math.min(rows.size(), (page - 1) * size);
        return map("data", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))),
                "total", rows.size(), "totalPage", (rows.size() + size - 1) / size, "pageSize", size);
    }

    private List<Map<String, String>> referenceValues(User u, List<String> fields) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String f : fields) {
            String v = "name".equals(f) ? u.name : "cellPhone".equals(f) ? u.phone : u.identity.getOrDefault(f, "");
            if (!v.isEmpty()) out.add(java.util.Collections.singletonMap(f, v));
        }
        return out;
    }

    private static List<Object> list(Object... items) {
        List<Object> out = new ArrayList<>();
        java.util.Collections.addAll(out, items);
        return out;
    }

    // ------------------------------------------------------------------ templates and contracts

    private Template template(Call c, int id) {
        Template t = s.templates.get(id);
        if (t == null || t.enterprise != c.session().enterprise) throw new Fail("模板不存在");
        return t;
    }

    private Map<String, Object> templateBean(Template t) {
        List<Object> controls = new ArrayList<>();
        for (Map<String, Object> ctl : t.controls) {
            Map<String, Object> m = map("value", "", "ids", new ArrayList<>());
            m.putAll(ctl);
            controls.add(m);
        }
        List<Object> audit = new ArrayList<>(), sign = new ArrayList<>(), cc = new ArrayList<>();
        for (Step st : t.steps) {
            List<String> refs = new ArrayList<>();
            for (Map<String, Object> ctl : t.controls) {
                if (st.stepId == (Integer) ctl.get("stepId") && !"".equals(ctl.get("referenceField"))) refs.add((String) ctl.get("referenceField"));
            }
            Object bean = map("stepId", st.stepId, "stepName", st.stepName, "operate", st.operate, "checkModel", "ORDER",
                    "levelName", st.stepName, "ids", new ArrayList<>(), "userName", new ArrayList<>(), "referenceFields", refs);
            ("AUDIT".equals(st.operate) ? audit : "CARBON_COPY".equals(st.operate) ? cc : sign).add(bean);
        }
        Archive doc = s.archives.get(t.archiveId);
        return map("templateId", t.id, "templateName", t.name, "templateType", t.type, "archiveId", t.archiveId,
                "archiveName", doc.name, "expirationDate", "", "templateFlowId", t.id, "templateFlowName", t.name + "流程",
                "hasExpirationDays", t.hasExpirationDays, "taxTemplate", false, "templatePdfPicture", s.pageUrls(t.archiveId),
                "controlList", controls, "stepModels", map("flowStep", map("audit", audit, "sign", sign, "carbonCopy", cc)));
    }

    /**
     * A contract from a filled-in template: every step of the template's flow needs its people
     * (staff of the enterprise), fill-in controls need values, and a template that expires needs
     * a date.
     */
    private Object makeContract(Call c) {
        Template t = template(c, c.num("templateId", 0));
        int ent = c.session().enterprise;
        if (c.str("contractName").isEmpty()) throw new Fail("请输入文件名称");
        if (t.hasExpirationDays && c.str("expirationDate").isEmpty()) throw new Fail("请选择文件到期时间");
        Contract k = new Contract();
        k.id = s.nextId();
        k.enterprise = ent;
        k.creatorId = c.user().id;
        k.templateId = t.id;
        k.name = c.str("contractName");
        k.type = t.type;
        k.archiveId = t.archiveId;
        k.expirationDate = c.str("expirationDate");
        JsonArray flows = c.json.has("flows") ? c.json.getAsJsonArray("flows") : new JsonArray();
        for (Step tmpl : t.steps) {
            Step st = new Step();
            st.stepId = tmpl.stepId;
            st.stepName = tmpl.stepName;
            st.operate = tmpl.operate;
            for (JsonElement f : flows) {
                JsonObject o = f.getAsJsonObject();
                if (o.get("stepId").getAsInt() != st.stepId || !o.has("ids")) continue;
                for (JsonElement id : o.getAsJsonArray("ids")) {
                    User p = s.users.get(id.getAsInt());
                    if (p == null || !p.roles.containsKey(ent)) throw new Fail("人员不存在：" + id);
                    if (!st.userIds.contains(p.id)) st.userIds.add(p.id);
                }
            }
            if (st.userIds.isEmpty()) throw new Fail("请选择" + st.stepName + "人员");
            k.steps.add(st);
        }
        k.current = -1;
        advance(k);
        s.contracts.put(k.id, k);
        return k.id;
    }

    /** Moves to the next step that needs doing; carbon copies need nothing. */
    private static void advance(Contract k) {
        k.current++;
        while (k.current < k.steps.size() && "CARBON_COPY".equals(k.steps.get(k.current).operate)) k.current++;
        if (k.current >= k.steps.size()) {
            k.status = "COMPLETE";
        } else {
            k.status = "AUDIT".equals(k.steps.get(k.current).operate) ? "AUDIT_ING" : "SIGN_ING";
        }
    }

    private static Step currentStep(Contract k) {
        return k.status.endsWith("_ING") ? k.steps.get(k.current) : null;
    }

    /** The status as this user sees it: waiting for them, or the contract's own. */
    private static String statusFor(Contract k, int userId) {
        Step st = currentStep(k);
        if (st != null && st.userIds.contains(userId) && !st.handled.containsKey(userId)) {
            return "AUDIT".equals(st.operate) ? "WAIT_AUDIT" : "WAIT_SIGN";
        }
        return k.status;
    }

    /** The list filters: a status, or TERMINATION, PROCESSING, OTHERS. */
    private static boolean statusMatches(String status, String wanted) {
        switch (wanted) {
            case "TERMINATION":
                return status.equals("CANCEL") || status.equals("EXPIRED");
            case "PROCESSING":
                return status.endsWith("_ING");
            case "OTHERS":
                return false;
            default:
                return status.equals(wanted);
        }
    }

    private static boolean involved(Contract k, int userId) {
        return k.creatorId == userId || k.steps.stream().anyMatch(st -> st.userIds.contains(userId));
    }

    private List<Contract> visibleContracts(Call c) {
        int ent = c.session().enterprise;
        int me = c.user().id;
        return s.contracts.values().stream().filter(k -> k.enterprise == ent && involved(k, me))
                .sorted(Comparator.comparingInt((Contract k) -> k.id).reversed()).collect(Collectors.toList());
    }

    private Contract contract(Call c, int id) {
        Contract k = s.contracts.get(id);
        if (k == null || !involved(k, c.user().id)) throw new Fail("文件不存在");
        return k;
    }

    private Map<String, Object> contractRow(Contract k, int userId) {
        return map("id", k.id, "contractName", k.name, "contractModelStatus", statusFor(k, userId),
                "createTime", k.createTime, "createUser", s.users.get(k.creatorId).name);
    }

    private Object contractDetail(Call c, Contract k) {
        int me = c.user().id;
        Step st = currentStep(k);
        int currentUser = 0;
        if (st != null) {
            currentUser = st.userIds.stream().filter(id -> !st.handled.containsKey(id)).findFirst().orElse(0);
            if (st.userIds.contains(me) && !st.handled.containsKey(me)) currentUser = me;
        }
        List<Object> places = new ArrayList<>();
        Template t = s.templates.get(k.templateId);
        if (st != null && t != null) {
            int n = 0;
            for (Map<String, Object> ctl : t.controls) {
                if ("SIGN_CONTROL".equals(ctl.get("type")) && st.stepId == (Integer) ctl.get("stepId")) {
                    places.add(map("paramValue", map("belong", String.valueOf(s.archives.get(k.archiveId).pages.size()),
                            "x", String.valueOf(0.55 - 0.3 * n++), "y", "0.75")));
                }
            }
        }
        List<Object> logs = list(map("operate", "CREATE", "userName", s.users.get(k.creatorId).name, "handleTime", k.createTime));
        for (Step step : k.steps) {
            for (int id : step.userIds) {
                logs.add(map("operate", step.operate, "userName", s.users.get(id).name,
                        "handleTime", step.handled.getOrDefault(id, "")));
            }
        }
        return map("id", k.id, "contractName", k.name, "contractType", k.type, "contractModelStatus", statusFor(k, me),
                "archiveId", k.archiveId, "contractArchiveId", k.archiveId, "handleInfo", k.handleInfo,
                "currentUserId", currentUser, "contractPdfPicture", s.pageUrls(k.archiveId), "signInfosBean", places,
                "signPictures", signatures(me, "").stream().map(this::signBean).collect(Collectors.toList()),
                "stepLogs", logs);
    }

    /**
     * The user's part of the current step: PASS (audited or signed; a sign needs one of the
     * user's signatures) or ABORT (the contract is cancelled with the reason), after checking the
     * SMS code or the sign password.
     */
    private Object signContract(Call c) {
        User u = c.user();
        Contract k = contract(c, c.num("contractId", 0));
        Step st = currentStep(k);
        if (st == null || !st.userIds.contains(u.id) || st.handled.containsKey(u.id)) throw new Fail("当前无需您处理");
        if ("BY_PASSWORD".equals(c.str("authType"))) {
            checkSignPassword(u, c.str("signPassword"));
        } else {
            s.useSmsCode(u.phone, c.str("verifyCode"));
        }
        if ("ABORT".equals(c.str("passed"))) {
            if (c.str("message").isEmpty()) throw new Fail("请填写原因");
            k.status = "CANCEL";
            k.handleInfo = c.str("message");
            st.handled.put(u.id, Store.now());
            return "";
        }
        if (!"AUDIT".equals(st.operate)) {
            String img = c.str("signImg");
            if (signatures(u.id, "").stream().noneMatch(x -> x.imageId.equals(img))) throw new Fail("请选择签名");
            k.signImages.add(img);
        }
        st.handled.put(u.id, Store.now());
        if (st.handled.keySet().containsAll(st.userIds)) advance(k);
        return "";
    }

    private List<TaxContract> taxContracts(User u) {
        return s.taxContracts.values().stream().filter(t -> t.userId == u.id)
                .sorted(Comparator.comparingInt(t -> t.id)).collect(Collectors.toList());
    }

    private TaxContract taxContract(Call c) {
        TaxContract t = s.taxContracts.get(c.num("contractId", 0));
        if (t == null || t.userId != c.user().id) throw new Fail("协议不存在");
        return t;
    }

    /** Compares dotted versions number by number: 1.4.10 is after 1.4.9. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
