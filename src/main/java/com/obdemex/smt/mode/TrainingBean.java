/*
 * Holds one game entry as plain fields with getters and setters and no logic. isFin and gameType
 * are int codes left for the screen to interpret.
 */
package com.obdemex.smt.mode;

/**
 * One game of getGamesList: isFin 0-3 progress, gameType 0-3 how it opens.
 */
public class TrainingBean {
    private int id;
    private int type;
    private String name;
    private String des;
    private String logo;
    /**
     * Nothing here limits isFin or gameType to 0-3; an unset bean reads 0 for both, which is the
     * first value of each range.
     */
    private int isFin;
    /**
     * Kept as text; an empty or null value is stored as is.
     */
    private String gameUrl;
    private int gameType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getIsFin() {
        return isFin;
    }

    public void setIsFin(int isFin) {
        this.isFin = isFin;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }
}
