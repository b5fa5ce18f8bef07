/*
 * Holds one bet record as strings that are set once by the constructor and exposed only through
 * getters, with no setters or validation.
 */
package com.rensazo.organikbet.Models;

public class Valulation {
    private String id, date, type, matchName, credit,code,safe;
    private String result;

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    /**
     * The constructor never assigns safe, so this always returns null.
     */
    public String getSafe() {
        return safe;
    }

    public String getType() {
        return type;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getCredit() {
        return credit;
    }

    /**
     * Code also stays null, because the constructor takes no code argument.
     */
    public String getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    public Valulation(String id, String date, String type, String matchName, String credit,String result) {
        this.id = id;
        this.date = date;
        this.type = type;
        this.matchName = matchName;
        this.credit = credit;
        this.result = result;
    }
}
