/*
 * Holds a result string and a public HasPayInfo reference, but gives accessors only for the
 * string.
 */
package com.telvinix.university.bean;

public class PaySucees {
    String sucees;

    public HasPayInfo hasPayInfo;

    public String getSucees() {
        return sucees;
    }

    public void setSucees(String sucees) {
        this.sucees = sucees;
    }

}
