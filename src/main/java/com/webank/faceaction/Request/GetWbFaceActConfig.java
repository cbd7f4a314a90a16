/*
 * Fetches face-action configuration with a plain GET on the given URL. The reply is parsed
 * straight into GetFaceActConfigResponse's four string fields, not into a BaseResponse envelope.
 */
package com.webank.faceaction.Request;

import com.webank.mbank.wehttp.WeHttp;
import com.webank.mbank.wehttp.WeReq;

import java.io.Serializable;

public class GetWbFaceActConfig {

    public static void requestExec(String url, WeReq.WeCallback<GetWbFaceActConfig.GetFaceActConfigResponse> callback) {
        WeReq req = WeHttp.get(url);
        req.execute(GetWbFaceActConfig.GetFaceActConfigResponse.class, callback);
    }


    public static class GetFaceActConfigResponse implements Serializable {

        public String androidFaceAreaMinAct;
        public String androidFaceAreaMaxAct;
        public String androidFacePointsVisAct;
        public String androidFacePointsPercentAct;
    }
}
