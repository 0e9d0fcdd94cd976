/*
 * Gson reads the three keys from each JSON object, and absent keys stay null. dialCode has a
 * setter but no getter, so it is only written through this type.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of countries.json: name, dial code and ISO code.
 */
public class Country {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("dial_code")
    private String dialCode;
    @Expose
    @SerializedName("code")
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
