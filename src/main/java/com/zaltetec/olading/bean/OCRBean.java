/*
 * Read-only holder for recognized identity-document fields, images and error messages. Only
 * getBirth and getValidDate hold logic: each reformats its date string on first read and writes
 * the result back, so later reads skip the conversion.
 */
package com.zaltetec.olading.bean;

import com.ralnetra.mylib.utils.TimeUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class OCRBean implements Serializable {

    private String code;
    private String status;
    private String address;
    private String authority;
    private String behindErrorMsg;
    private String behindImage;
    private String birth;
    private String description;
    private String frontErrorMsg;
    private String frontImage;
    private String idcardNo;
    private String name;
    private String nation;
    private String sex;
    private String validDate;

    public String getAddress() {
        return address;
    }

    public String getAuthority() {
        return authority;
    }

    public String getBehindErrorMsg() {
        return behindErrorMsg;
    }

    public String getBehindImage() {
        return behindImage;
    }

    public String getBirth() {
        // birth must be non-null here. A non-empty value without '-' is converted from
        // TimeUtil.FORMAT_YMD to FORMAT_Y_M_D; the result then contains '-', which stops this
        // branch on later calls.
        if (!birth.isEmpty() && !birth.contains("-")) {
            birth = TimeUtil.formatStr(TimeUtil.FORMAT_YMD, TimeUtil.FORMAT_Y_M_D, birth);
        }
        return birth;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getFrontErrorMsg() {
        return frontErrorMsg;
    }

    public String getFrontImage() {
        return frontImage;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public String getName() {
        return name;
    }

    public String getNation() {
        return nation;
    }

    public String getSex() {
        return sex;
    }

    public String getStatus() {
        return status;
    }

    public String getValidDate() {
        // validDate must be non-null. A non-empty value without '.' is split on '-', and only with
        // exactly two parts is each half reformatted to yyyy.MM.dd and rejoined with '-'. So "A-B"
        // becomes two dotted dates, while "A" or "A-B-C" is returned unchanged and re-checked on
        // every call.
        if (!validDate.isEmpty() && !validDate.contains(".")) {
            String[] dateSplitArray = validDate.split("-");
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            if (dateSplitArray.length == 2) {
                validDate = TimeUtil.formatStr(TimeUtil.FORMAT_YMD, format, dateSplitArray[0])
                        + "-" + TimeUtil.formatStr(TimeUtil.FORMAT_YMD, format, dateSplitArray[1]);
            }
        }
        return validDate;
    }

}
