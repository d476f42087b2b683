/*
 * Holds a user's submitted profile: merchant number and merchant name, a type string, a name, a
 * card string and a list of Uqualifications items. Every field is stored as given with no checks.
 * The list is kept by reference and stays null until set.
 */
package com.norlalio.wkpay.model;

import java.util.List;

public class ImgData {

    /**
     * u_qualifications : [{"id":2,"c_url":"c9f086fa-9f3e-4d09-a595-eba16023f8de"},{"id":1,"c_url":"d9f4bb6c-8e9b-4c85-a448-47c234eca864"}]
     * u_type : person
     */

    private String u_merchant_number;
    private String u_merchant;
    private String u_type;
    private String u_name;
    private String u_card;
    /**
     * Each item in the sample carries an id and a c_url string, and the entries there are not in
     * id order; nothing here sorts them.
     */
    private List<Uqualifications> u_qualifications;

    public String getU_merchant_number() {
        return u_merchant_number;
    }

    public void setU_merchant_number(String u_merchant_number) {
        this.u_merchant_number = u_merchant_number;
    }

    public String getU_merchant() {
        return u_merchant;
    }

    public void setU_merchant(String u_merchant) {
        this.u_merchant = u_merchant;
    }

    public List<Uqualifications> getU_qualifications() {
        return u_qualifications;
    }

    public void setU_qualifications(List<Uqualifications> u_qualifications) {
        this.u_qualifications = u_qualifications;
    }

    public String getU_type() {
        return u_type;
    }

    public void setU_type(String u_type) {
        this.u_type = u_type;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getU_card() {
        return u_card;
    }

    public void setU_card(String u_card) {
        this.u_card = u_card;
    }
}
