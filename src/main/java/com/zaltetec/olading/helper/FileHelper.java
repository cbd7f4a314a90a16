package com.zaltetec.olading.helper;

/**
 * Display text for the codes the backend uses for files: contract status, template (file) type
 * and the operation of a process step. An unknown code is shown as it is.
 */
public class FileHelper {

    public static String convertStatus(String status) {
        if (status == null) return "";
        switch (status) {
            case "WAIT_AUDIT":
                return "待我审核";
            case "WAIT_SIGN":
                return "待我签署";
            case "AUDIT_ING":
                return "审批中";
            case "SIGN_ING":
                return "签署中";
            case "COMPLETE":
                return "已完成";
            case "CANCEL":
                return "已撤销";
            case "EXPIRED":
                return "已到期";
            case "TERMINATION":
                return "已终止";
            case "PROCESSING":
                return "进行中";
            default:
                return status;
        }
    }

    public static String converFileType(String type) {
        if (type == null) return "";
        switch (type) {
            case "CONTRACT_PROTOCOL":
                return "合同协议";
            case "PROVE":
                return "证明";
            case "RULE_SYSTEM":
                return "规章制度";
            case "OTHERS":
                return "其他";
            default:
                return type;
        }
    }

    public static String converFileProcessOperate(String operate) {
        if (operate == null) return "";
        switch (operate) {
            case "CREATE":
                return "发起";
            case "AUDIT":
                return "审核";
            case "SIGN":
                return "签署";
            case "SEAL":
                return "盖章";
            case "CARBON_COPY":
                return "抄送";
            case "ABORT":
                return "拒绝";
            default:
                return operate;
        }
    }
}
