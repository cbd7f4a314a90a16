package com.webank.faceaction.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a mainland resident ID number (18 characters: 6-digit region, birth date yyyyMMdd,
 * 3-digit sequence, check character from the ISO 7064 MOD 11-2 sum).
 */
public class IdentifyCardValidate {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    /** Returns the number itself when it is valid, otherwise a message saying what is wrong. */
    public static String validate_effective(String idNo) {
        if (idNo == null || idNo.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        if (!idNo.substring(0, 17).matches("\\d{17}")) {
            return "身份证号码前17位应该都为数字";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date birth = format.parse(idNo.substring(6, 14));
            if (birth.after(new Date()) || idNo.substring(6, 8).compareTo("19") < 0) {
                return "身份证生日不在有效范围";
            }
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * WEIGHTS[i];
        }
        if (idNo.charAt(17) != CHECK_CHARS.charAt(sum % 11)) {
            return "身份证号码校验位错误";
        }
        return idNo;
    }
}
