/*
 * The face check's routes on the stand-in backend (see StubServer): the paths the request
 * classes of com.webank.faceaction call, answered in WeBank's own envelope
 * ({"code":"0","msg","bizSeqNo","csrfToken","result"}; any other code is a refusal), plus the
 * light-liveness thresholds the SDK fetches from its CDN. A login opens an order with a fresh
 * CSRF token and the actions to perform (activeType digits: 1 blink, 2 open mouth, 3 shake head);
 * later calls must name a logged-in order. The stand-in can't score faces, so a compare passes
 * when a picture (JPEG) or a clip arrived for the order, and carries no scores.
 */
package com.zaltetec.stubserver;

import com.zaltetec.stubserver.StubServer.Call;
import com.zaltetec.stubserver.StubServer.Raw;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static com.zaltetec.stubserver.StubServer.map;

public class FaceRoutes implements StubServer.Routes {
    /** The actions every order asks for: blink, then shake head. */
    static final String ACTIVE_TYPE = "13";

    /** Order number to its CSRF token. */
    final Map<String, String> orders = new ConcurrentHashMap<>();
    /** Order numbers whose user agreed to the protocol. */
    final Map<String, Boolean> agreed = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer server) {
        server.route("POST", "api/idap/v2/ssoLogin", true, this::login);
        server.route("POST", "api/middle/getactivetype", true, this::activeType);
        server.route("POST", "api/actionlive/getactivetype", true, this::activeType);
        server.route("POST", "api/middle/facecompare", true, this::compare);
        server.route("POST", "api/actionlive/upload", true, this::compare);
        server.route("POST", "api/auth/upload", true, c -> {
            String order = loggedIn(c, c.str("csrfToken"));
            if (order == null) return reply("66660010", "csrfToken无效", null, null);
            agreed.put(order, true);
            return reply("0", "成功", null, null);
        });
        server.route("GET", "faceid/LightScore.json", true, c -> json(map(
                "androidFaceAreaMinAct", "0.2", "androidFaceAreaMaxAct", "0.6",
                "androidFacePointsVisAct", "0.5", "androidFacePointsPercentAct", "0.4")));
    }

    private Object login(Call c) {
        for (String name : new String[]{"app_id", "version", "nonce", "user_id", "sign", "orderNo", "deviceInfo"}) {
            if (c.str(name).isEmpty()) return reply("66660001", name + "为空", null, null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        orders.put(c.str("orderNo"), token);
        return reply("0", "请求成功", token, map("needAuth", "0", "activeType", ACTIVE_TYPE,
                "protocolName", "人脸验证服务协议", "protocolCorpName", "stand-in"));
    }

    private Object activeType(Call c) {
        String order = loggedIn(c, c.str("csrfToken"));
        if (order == null) return reply("66660010", "csrfToken无效", null, null);
        return reply("0", "请求成功", null, map("orderNo", order, "activeType", ACTIVE_TYPE));
    }

    private Object compare(Call c) {
        String order = c.str("Tag_orderNo");
        if (!orders.containsKey(order)) return reply("66660010", "订单未登录", null, null);
        byte[] file = c.fileBytes;
        boolean picture = file != null && file.length > 2 && (file[0] & 0xff) == 0xff && (file[1] & 0xff) == 0xd8;
        boolean clip = file != null && c.fileName != null && c.fileName.endsWith(".mp4") && file.length > 0;
        if (!picture && !clip) {
            return reply("66661001", "未收到人脸照片;请重新刷脸", null, map("retry", "1", "sign", sign(order)));
        }
        return reply("0", "比对成功", null, map("retry", "0", "sign", sign(order)));
    }

    /** The order a query's Tag_orderNo names, when it is logged in with this token. */
    private String loggedIn(Call c, String csrfToken) {
        String order = c.str("Tag_orderNo");
        return csrfToken.equals(orders.get(order)) ? order : null;
    }

    private static String sign(String order) {
        return Integer.toHexString((order + "/face").hashCode());
    }

    private static Raw reply(String code, String msg, String csrfToken, Object result) {
        return json(map("code", code, "msg", msg, "bizSeqNo", UUID.randomUUID().toString(),
                "csrfToken", csrfToken, "result", result));
    }

    private static Raw json(Object body) {
        return new Raw("application/json;charset=UTF-8", StubServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }
}
