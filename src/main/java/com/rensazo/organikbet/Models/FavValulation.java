/*
 * Holds one favourite bet record as strings that are set once by the constructor and read only
 * through getters, including credit and result.
 */
package com.rensazo.organikbet.Models;

public class FavValulation {
    private String id, date, type, matchName, credit,safe;
    private String result,tick;

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    /**
     * No constructor here assigns safe, so this returns null for every instance.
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

    public String getTick() {
        return tick;
    }

    public String getResult() {
        return result;
    }

    /**
     * Arguments are assigned by position, with result before tick, so swapping those two strings
     * still compiles.
     */
    public FavValulation(String id, String date, String type, String matchName, String credit, String result,String tick) {
        this.id = id;
        this.date = date;
        this.type = type;
        this.matchName = matchName;
        this.credit = credit;
        this.result = result;
        this.tick=tick;
    }
}
