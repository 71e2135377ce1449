/*
 * Wraps one code string with a getter, a setter and a toString that prints it, a null code showing
 * as the text null.
 */
package com.sellelia.focusapp.home.model;

public class Ring {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "Ring{" + "code=" + code + "}";
    }
}
